/*
 * Lists highlights with a title, subtitle and one cover image loaded through the Universal Image
 * Loader. getView reuses convertView when given, keeping its child views in a ViewHolder stored as
 * the view's tag, then rebinds every part. For items with a first image, a Runnable posted to the
 * ImageView turns that image's path into a URL with ImageUrlParser and starts the load, with a
 * listener that toggles the progress bar and placeholder background as loading starts, fails or
 * completes. Items without one cancel any load on that view and show the placeholder.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonHighlightAdapter extends ArrayAdapter<HighlightDTO> {
    /**
     * Row layout from the constructor; it must contain the five ids the ViewHolder looks up.
     */
    private int resourceID;

    /**
     * The library's process-wide loader, which must have been initialised with a configuration
     * before displayImage runs.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageUrlParser imageUrlParser =
            new ImageUrlParser(AndroidAdapter.getContext());

    private BaseFragment fragment;

    /**
     * Child views of one row, attached as the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView imageView;
        ProgressBar progress;
        TextView textView;
        TextView textViewSub;
        View layout;
    }

    public CommonHighlightAdapter(Context context, int textViewResourceId, List<HighlightDTO> highlightDTO, BaseFragment fragment) {
        super(context, textViewResourceId, highlightDTO);
        this.fragment = fragment;
        resourceID = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertViewParam, ViewGroup parent) {
        View convertView = convertViewParam;
        // Only freshly inflated rows get a holder; a recycled convertView already carries one in
        // its tag.
        if( convertView == null ) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resourceID, null, false);

            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_gallery_image);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_loading_gallery);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_gallery_title);
            holder.textViewSub = (TextView) convertView.findViewById(R.id.tv_gallery_subtitle);
            holder.layout = convertView.findViewById(R.id.fl_space_release);

            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // Set in both branches because a recycled row that once held position 0 would otherwise
        // keep the spacer visible.
        if (position == 0) {
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.GONE);
        }

        final HighlightDTO dto = getItem(position);
        holder.textView.setText(dto.getTitle());
        holder.textViewSub.setText(dto.getSubtitle());

        // Element 0 is checked too, since it is cast and dereferenced inside the runnable.
        if (dto.getImages() != null &&
                !dto.getImages().isEmpty() &&
                dto.getImages().get(0) != null) {

            // Posted to the ImageView's message queue, so parsing and the load start after getView
            // has returned and the row is in the list.
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    // The cast expects the first image entry to be an ImageDTO; any other type
                    // throws inside the posted runnable.
                    String urlImage = imageUrlParser.parse(((ImageDTO) dto.getImages().get(0)).getPath(), holder.imageView);

                    SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progress.setVisibility(View.VISIBLE);
                            holder.imageView.setBackgroundResource(R.drawable.placeholder_album);
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.progress.setVisibility(View.GONE);
                            holder.imageView.setBackgroundResource(R.drawable.placeholder_album);
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.progress.setVisibility(View.GONE);
                            // Colour 0 is fully transparent, clearing the placeholder once the
                            // bitmap is in place.
                            holder.imageView.setBackgroundColor(0);
                        }
                    };

                    // The loader tracks tasks per ImageView, so a newer displayImage on a recycled
                    // row replaces the earlier one for that view.
                    imageLoader.displayImage(urlImage, holder.imageView, listener);
                }
            });
        } else {
            // Resets the row fully (pending load, drawable, background, spinner), so a recycled
            // row neither keeps nor later receives the previous item's image.
            imageLoader.cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.drawable.placeholder_album);
            holder.progress.setVisibility(View.GONE);
        }

        return convertView;
    }
}
