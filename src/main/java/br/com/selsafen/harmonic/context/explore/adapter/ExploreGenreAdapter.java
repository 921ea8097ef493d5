/*
 * Binds a list of GenreRelatedDTO items to row views, each showing a name and the first image
 * loaded with Universal Image Loader while a progress bar is visible. getView reuses a recycled
 * row when given one, looks up its child views through GenericViewHolder, and either starts an
 * image load or resets the row to a placeholder. The row layout comes from the resource id passed
 * to the constructor, inflated with the fragment's activity inflater.
 */
package br.com.selsafen.harmonic.context.explore.adapter;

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
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ExploreGenreAdapter extends ArrayAdapter<GenreRelatedDTO> {

    private ExploreFragment fragment;
    /**
     * Kept because getView inflates rows itself instead of using ArrayAdapter's default view.
     */
    private int				resourceID;
    private ImageLoader		imageLoader			= ImageLoader.getInstance();
    private ImageUrlParser	imageUrlParser		= new ImageUrlParser(AndroidAdapter.getContext());

    public ExploreGenreAdapter(final Context context, final int resource, final List<GenreRelatedDTO> genreRelatedList, ExploreFragment fragment) {
        super(context, resource, genreRelatedList);
        this.fragment = fragment;
        this.resourceID = resource;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as is, so every child view must be reset below to avoid showing
        // the previous item's data.
        if (convertView == null) {
            final LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(this.resourceID, parent, false);
        }

        final ImageView imageView = GenericViewHolder.get(convertView, R.id.img_radio);
        final ProgressBar progress = GenericViewHolder.get(convertView, R.id.loading);
        final TextView txtRadioName = GenericViewHolder.get(convertView, R.id.txt_radio_name);

        // The item comes from the list given to the ArrayAdapter constructor.
        final GenreRelatedDTO dto = getItem(position);

        txtRadioName.setText(dto.getName());

        // With null or empty images, nothing is loaded. A recycled view is reset to the
        // placeholder.
        if (dto.getImages() != null && !dto.getImages().isEmpty()) {
            // Only the first image is used; the parser also receives the image view.
            final String url = imageUrlParser.parse(dto.getImages().get(0).getPath(), imageView);
            this.imageLoader.displayImage(url, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(final String imageUri, final View view) {
                    progress.setVisibility(View.VISIBLE);
                    // The placeholder is set as the background, behind whatever image is loaded on
                    // top.
                    imageView.setBackgroundResource(R.drawable.placeholder_album);
                }

                @Override
                public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
                    progress.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.drawable.placeholder_album);
                }

                @Override
                public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            // Cancelling the pending load stops an image requested for the row's previous item
            // from arriving after the reset.
            this.imageLoader.cancelDisplayTask(imageView);
            // Clearing the drawable lets the placeholder background show through.
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.placeholder_album);
            progress.setVisibility(View.GONE);
        }

        return convertView;
    }

}
