/*
 * Static checks on an Android Context. Four of them compare the app's package name, ignoring case,
 * against fixed identifiers. Three classify the screen from the resource Configuration. No method
 * here reads the instance fields.
 */
package casio.calculator;

import android.content.Context;
import android.content.res.Configuration;

import java.io.FileInputStream;

public class TabletDetector {
    public StrictMath strictMath;
    public NumberFormatException numberFormatError;
    public NullPointerException nullPointerError;
    private FileInputStream inputStream;

    public static boolean isTi83App(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.calc.graph.ti84.ti83");
    }

    public static boolean isFx580App(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.sample.tool.calc.fx580.v2") || context.getPackageName().equalsIgnoreCase("com.scientific.calculator.fx991.de");
    }

    public static boolean isBusinessApp(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.example.calc.casio.business");
    }

    public static boolean isModernApp(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.example.calc.casio.modern");
    }

    /**
     * The size constants are ordered, so this is true for both LARGE and XLARGE layouts and false
     * for SMALL or NORMAL.
     */
    public static boolean isTablet(Context context) {
        return getScreenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Uses the shorter screen side in dp, so orientation makes no difference: 720 or more gives
     * true, and 600 gives false.
     */
    public static boolean isLargeTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /**
     * An exact match: unlike isTablet, a LARGE layout returns false here.
     */
    public static boolean isXLarge(Context context) {
        return getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Masks screenLayout down to its size bits, dropping the other flags packed into the same int.
     */
    private static int getScreenSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
