/*
 * Lists the built-in calculator themes. Each pairs a style resource with a display label and an
 * image file name, and all three are exposed through ThemeInfo.
 */
package casio.theme;

import com.tool.calculator.casio.fx991.es.plus.R;

public enum Theme implements ThemeInfo {
    /**
     * ThemePreviewFragment uses the file name as the key under images/theme/ in Firebase Storage.
     * It uses the label to name the cached preview, so labels must stay unique or two themes would
     * share one cached image.
     */
    ThemeSolidBlack(R.style.ThemeSolidBlack, "Black", "black.jpg"),
    ThemeSolidWhite(R.style.ThemeSolidWhite, "White", "white.jpg"),
    ThemeShadesOfGrey(R.style.ThemeShadesOfGrey, "Shade of grey", "shade_of_grey.jpg"),
    ThemeAmoled(R.style.ThemeAmoled, "Amoled", "amoled.jpg"),
    ThemeAnalog(R.style.ThemeAnalog, "Analog", "analog.jpg"),
    ThemeBlackWithBlue(R.style.ThemeBlackWithBlue, "Black Blue", "black_blue.jpg"),
    ThemeBlackWithGold(R.style.ThemeBlackWithGold, "Black Gold", "black_gold.jpg"),
    ThemeBlackWithGray(R.style.ThemeBlackWithGray, "Black Gray", "black_gray.jpg"),
    ThemeBluishBlackWithWhite(R.style.ThemeBluishBlackWithWhite, "Bluish Black White", "bluish_black_white.jpg"),
    ThemeBluishGrayWithGreen(R.style.ThemeBluishGrayWithGreen, "Bluish Black Green", "bluish_black_green.jpg"),
    ThemeLightGray(R.style.ThemeLightGray, "Light Gray", "light_gray.jpg"),
    ThemeNeonBlue(R.style.ThemeNeonBlue, "Neon Blue", "neon_blue.jpg"),
    ThemeNeonGreen(R.style.ThemeNeonGreen, "Neon Green", "neon_green.jpg"),
    ThemeNeonOrange(R.style.ThemeNeonOrange, "Neon Orange", "neon_orange.jpg"),
    ThemeOrange(R.style.ThemeOrange, "Orange", "orange.jpg"),
    ThemePinkRed(R.style.ThemePinkRed, "Pink Red", "pink_red.jpg"),
    ThemeTronBlue(R.style.ThemeTronBlue, "Tron Blue", "tron_blue.jpg"),
    ThemeTurquoiseWithWhite(R.style.ThemeTurquoiseWithWhite, "Turquoise White", "turquoise_white.jpg"),
    ThemeWhiteWithBlue(R.style.ThemeWhiteWithBlue, "White Blue", "white_blue.jpg"),
    ThemeColorful(R.style.ThemeColorful, "Colorful", "colorful.jpg"),
    ThemeGradientGreen(R.style.ThemeGradientGreen, "Gradient Green", "gradient_green.jpg"),
    ThemeGradientRed(R.style.ThemeGradientRed, "Gradient Red", "gradient_red.jpg"),
    ThemeGradientPurple(R.style.ThemeGradientPurple, "Gradient Purple", "gradient_purple.jpg"),
    ThemeGradientMagenta(R.style.ThemeGradientMagenta, "Gradient Magenta", "gradient_magenta.jpg"),
    ThemeGradientBlue(R.style.ThemeGradientBlue, "Gradient Blue", "gradient_blue.jpg"),
    ThemeGradientGreenBlack(R.style.ThemeGradientGreenBlack, "Gradient GreenBlack", "gradient_greenblack.jpg"),
    ThemeTavern(R.style.ThemeTavern, "Tavern", "tavern.jpg"),
    ThemeBusiness(R.style.ThemeBusiness, "Business", "business.jpg"),
    ThemeOffice(R.style.ThemeOffice, "Office", "office.jpg"),
    ThemeRetro(R.style.ThemeRetro, "Retro", "retro.jpg"),
    ThemeModern(R.style.ThemeModern, "Modern", "modern.jpg");


    /**
     * Resource id of the style that ThemePreviewFragment-style rendering applies through a
     * ContextThemeWrapper.
     */
    private final int resId;
    /**
     * Human-readable text, distinct from the constant's own name().
     */
    private final String label;
    private String fileName;
    Theme(int resId, String label, String fileName) {
        this.resId = resId;
        this.label = label;
        this.fileName = fileName;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
