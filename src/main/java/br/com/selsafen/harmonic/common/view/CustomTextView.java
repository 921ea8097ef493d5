package br.com.selsafen.harmonic.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;

/**
 * Class for the use of custom fonts abstracting the functionality of TextView.
 * The font asset path is read from the CustomTextView styleable attributes
 * and loaded through {@link TypefaceCache}.
 */
public class CustomTextView extends TextView {

    /**
     * Constructor of CustomTextView calling super and setting custom typeface
     * if is not in Edit mode.
     * 
     * @param context
     *            application context
     * @param attrs
     *            Attribute Set
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in edit mode, so layout previews keep the default typeface and paint flags.
        if (!super.isInEditMode()) {
            // The font attribute is resolved through the application context from AndroidAdapter,
            // not through the constructor's context.
            setCustomFont(AndroidAdapter.getContext(), attrs);
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    /**
     * Sets the custom font.
     * 
     * @param ctx
     *            context
     * @param asset
     *            asset
     */
    public void setCustomFont(Context ctx, String asset) {
        Typeface tf = TypefaceCache.getTypeface(asset, ctx);
        super.setTypeface(tf);
    }

    /**
     * Sets the custom font.
     * 
     * @param ctx
     *            context
     * @param attrs
     *            attributes
     */
    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Index 0 is the first attribute of the CustomTextView styleable. A null or empty value
        // leaves the default typeface in place.
        String customFont = ta.getString(R.styleable.CustomTextView_customFont);
        if (customFont != null && !customFont.isEmpty()) {
            setCustomFont(ctx, customFont);
        }
        // Recycled whether or not a font was applied. The array must not be read after this.
        ta.recycle();
    }

}
