/*
 * Resolves color state lists and drawables for a Context. On API 23 and above colors come straight
 * from the framework. Below that, getColorStateList first checks a per-context cache, then
 * inflates the XML itself with ColorStateListInflaterCompat, falls back to ContextCompat when that
 * yields nothing, and caches what it inflated. The cache is a WeakHashMap keyed by Context and
 * guarded by cacheLock, and each entry is tagged with the Configuration it was built under so
 * stale entries are dropped on lookup. Drawables are passed straight to ResourceManagerInternal.
 */
package androidx.appcompat.content.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class AppCompatResources
{
    // Gives each thread one reusable TypedValue, so isColorResource avoids allocating on every
    // call without sharing mutable state across threads.
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    // Weak keys let a Context be garbage collected along with its cached lists, and an initial
    // capacity of 0 keeps the map small until the first entry.
    private static final WeakHashMap<Context, SparseArray<ColorEntry>> colorCache = new WeakHashMap<>(0);
    // Guards every read and write of colorCache, since neither WeakHashMap nor SparseArray is
    // thread-safe on its own.
    private static final Object cacheLock = new Object();

    // Pairs an inflated list with the Configuration that was current when it was cached.
    private static class ColorEntry
    {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorEntry(ColorStateList colorStateList, Configuration configuration)
        {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId)
    {
        // From API 23 the framework resolves themed color state lists itself, so the cache and the
        // local inflater are skipped.
        if (Build.VERSION.SDK_INT >= 23)
        {
            return context.getColorStateList(resId);
        }
        ColorStateList colorStateList = getCachedColorStateList(context, resId);
        if (colorStateList != null)
        {
            return colorStateList;
        }
        // A null result means either the id is a plain color value or the XML failed to parse;
        // both cases go to ContextCompat and are not cached.
        colorStateList = inflateColorStateList(context, resId);
        if (colorStateList == null)
        {
            return ContextCompat.getColorStateList(context, resId);
        }
        addColorStateList(context, resId, colorStateList);
        return colorStateList;
    }

    private static TypedValue getTypedValue()
    {
        TypedValue typedValue = typedValueCache.get();
        if (typedValue != null)
        {
            return typedValue;
        }
        typedValue = new TypedValue();
        typedValueCache.set(typedValue);
        return typedValue;
    }

    // Records the configuration in effect now, which getCachedColorStateList later compares
    // against to decide whether the entry is still usable.
    private static void addColorStateList(Context context, int resId, ColorStateList colorStateList)
    {
        synchronized (cacheLock)
        {
            SparseArray<ColorEntry> entries = colorCache.get(context);
            if (entries == null)
            {
                entries = new SparseArray<>();
                colorCache.put(context, entries);
            }
            entries.append(resId, new ColorEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    public static Drawable getDrawable(Context context, int resId)
    {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId)
    {
        // A literal color value, for example #ff0000, has no XML to parse, so it returns null and
        // the caller takes the framework path.
        if (isColorResource(context, resId))
        {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try
        {
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        }
        catch (Exception exc)
        {
            // A parse error is logged and turned into null, so the caller falls back to the
            // framework instead of throwing.
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exc);
            return null;
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId)
    {
        synchronized (cacheLock)
        {
            SparseArray<ColorEntry> entries = colorCache.get(context);
            if (entries != null && entries.size() > 0)
            {
                ColorEntry entry = entries.get(resId);
                if (entry != null)
                {
                    // Cached lists are only valid for the configuration they were inflated with
                    if (entry.configuration.equals(context.getResources().getConfiguration()))
                    {
                        ColorStateList colorStateList = entry.colorStateList;
                        return colorStateList;
                    }
                    // Drops the stale entry and returns null, so the caller re-inflates the list
                    // and caches it again under the current configuration.
                    entries.remove(resId);
                }
            }
            return null;
        }
    }

    private static boolean isColorResource(Context context, int resId)
    {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // Passing true resolves references, so an alias to a color is checked by its final value
        // type and not by the reference itself.
        r.getValue(resId, value, true);
        // 28..31 is the range of literal color int types
        return value.type >= 28 && value.type <= 31;
    }
}
