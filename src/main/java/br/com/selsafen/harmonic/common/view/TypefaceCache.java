package br.com.selsafen.harmonic.common.view;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Cache used for embedding the font. Used by {@link CustomTextView}.
 */
public class TypefaceCache {

    /** Map for used Typefaces. */
    private static HashMap<String, WeakReference<Typeface>> map =
        new HashMap<String, WeakReference<Typeface>>();

    /**
     * Returns the requested typeface from the cache.
     * 
     * @param name
     *            the name of the font
     * @param context
     *            context used to load the font asset
     * @return the requested Typeface.
     */
    public static Typeface getTypeface(String name, Context context) {
        // The name is both the cache key and the asset path.
        WeakReference<Typeface> ref = map.get(name);

        // Entries are weak, so an unused typeface can be collected. It is then reloaded from
        // assets and its entry replaced.
        Typeface typeface = ref == null ? null : ref.get();
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            map.put(name, new WeakReference<Typeface>(typeface));
        }
        return typeface;
    }
}
