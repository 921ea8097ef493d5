/*
 * Caches a show row's views so the adapter finds them once per inflated row. The title, subtitle
 * and spinner are set from outside. The image view is looked up lazily and held only weakly, so it
 * is found again after being cleared.
 */
package br.com.selsafen.harmonic.context.show.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.infra.util.Validator;

import java.lang.ref.WeakReference;

public class ShowViewHolder {
    /**
     * Starts at 0 and changes only through setHeight; nothing in this class reads it.
     */
    private int height = 0;
    private WeakReference<ImageView> weakImageView;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ProgressBar spinner;
    private View convertView;

    public ShowViewHolder(View convertView) {
        Validator.notNull(convertView, "convertView");
        this.convertView = convertView;
    }

    /**
     * Looks the view up by id whenever the reference is missing or cleared; returns null if the
     * row layout lacks that id.
     */
    public ImageView getImageView() {
        if (weakImageView == null || weakImageView.get() == null) {
            weakImageView = new WeakReference<ImageView>((ImageView) convertView.findViewById(R.id.iv_show_background_item));
        }
        return weakImageView.get();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvSubtitle() {
        return tvSubtitle;
    }

    public void setTvSubtitle(TextView tvSubtitle) {
        this.tvSubtitle = tvSubtitle;
    }

    public ProgressBar getSpinner() {
        return spinner;
    }

    public void setSpinner(ProgressBar spinner) {
        this.spinner = spinner;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
