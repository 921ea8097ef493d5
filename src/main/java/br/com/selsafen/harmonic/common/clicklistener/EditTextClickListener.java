/*
 * Click listener that, half a second after a view is clicked, scrolls the nearest enclosing
 * ScrollView so the view sits a dimension-resource margin below its top. Any exception while
 * scrolling is swallowed.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;

public class EditTextClickListener implements View.OnClickListener {


    private int marginTop;
    private BaseFragmentErrorSupport fragment;

    public EditTextClickListener(BaseFragmentErrorSupport fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v) {

        // The Handler binds to the looper of the clicking thread, so the delayed scroll runs on
        // that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    scroll(v);
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 500);


    }

    final void scroll(View v) {

        ScrollView sv = getParentScrollView(v);
        // Reread on every scroll from the fragment's resources rather than cached at construction.
        marginTop = (int) fragment.getResources().getDimension(R.dimen.margin_top_edittext_focus);

        if (sv != null) {

            // Keeps marginTop pixels above the field, e.g. top 300, margin 48 scrolls to 252.
            // The field's top is measured in the ScrollView's content coordinates.
            Rect rect = new Rect();
            v.getDrawingRect(rect);
            sv.offsetDescendantRectToMyCoords(v, rect);
            int margin = rect.top - marginTop;

            // When the field is nearer the top than the margin, it scrolls to the field's own top
            // instead, e.g. top 30 with margin 48 scrolls to 30, not -18.
            if (margin < 0) {
                margin = rect.top;
            }
            sv.scrollTo(0, margin);
        }
    }

    public ScrollView getParentScrollView(View v) {

        if (v != null) {
            ViewParent parent = v.getParent();
            // Checks at most ten ancestors, so a ScrollView eleven levels up yields null and no
            // scroll happens.
            for (int i = 0; i < 10; i++) {
                if (parent == null) {
                    return null;
                } else if (parent instanceof ScrollView) {
                    return ((ScrollView) parent);
                } else {
                    parent = parent.getParent();
                }
            }
        }
        return null;
    }
}
