package casio.converter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;

import androidx.core.graphics.drawable.IconCompat;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConverterActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.nio.ByteOrder;

import casio.converter.data.CategoryRepository;
import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;

/**
 * Utility class responsible for creating pinned shortcuts
 * to the {@link ConverterActivity}.
 */
public class ShortcutHelper {
    private DataOutputStream dataStream;
    private ByteOrder byteOrder;
    protected FilterOutputStream stream;

    /**
     * Creates an Android Shortcut Icon Resource object.
     */
    private static Intent.ShortcutIconResource createIconResource(Context context, int resourceId) {
        return Intent.ShortcutIconResource.fromContext(context, resourceId);
    }

    /**
     * Creates an <code>IconCompat</code> object that uses a drawable matching the
     * category icon.
     *
     * @param context  context
     * @param category category
     * @return icon
     */
    private static IconCompat createShortcutIcon(Context context, UnitCategory category) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{category.getIconAttr()});
        // The metrics icon is used when the category's theme attribute does not resolve.
        int resId = typedArray.getResourceId(0, R.drawable.ic_metrics);
        // The attribute array is recycled as soon as the id is read and is not used afterwards.
        typedArray.recycle();
        return IconCompat.createWithResource(context, resId);
    }

    protected File getCacheFile() {
        return null;
    }

    /**
     * Creates a specific shortcut on the home screen for a unique unit conversion.
     */
    public static boolean pinConverterShortcut(Context context, String categoryCode,
                                               Unit fromUnit, Unit toUnit) {
        // Get category
        UnitCategory category = CategoryRepository.getInstance(context).findCategory(categoryCode);
        // Create the short label for shortcut and content description
        String label = fromUnit.getSymbol(context)
                + context.getString(R.string.favorites_to) + toUnit.getSymbol(context);

        Intent intent = new Intent(context, ConverterActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra(AppConstants.selectedCategoryKey, categoryCode);
        intent.putExtra(AppConstants.selectedSourceUnitKey, fromUnit.getCode());
        // The extra keys must match the ones ConverterActivity reads when the shortcut is
        // launched.
        intent.putExtra(AppConstants.targetUnitExtra, toUnit.getCode());

        // Create shortcut
        if (androidx.core.content.pm.ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // The label is also used as the shortcut id, so pinning the same pair again reuses
            // that id.
            androidx.core.content.pm.ShortcutInfoCompat pinShortcutInfo = new androidx.core.content.pm.ShortcutInfoCompat.Builder(context, label)
                    .setIntent(intent)
                    .setShortLabel(label)
                    .setIcon(createShortcutIcon(context, category))
                    .build();
            androidx.core.content.pm.ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null);
            return true;
        }
        return false;
    }
}
