/*
 * Binds a list of MediaDTO items to rows of a given layout for a list-style widget, showing each
 * item's name and the first image of its album. getView inflates a row through the fragment's
 * activity only when no recycled view is passed, fetches the child views by id, and shows the
 * spacer frame only at position 0. The image URL comes from ImageUrlParser, using the image path
 * and the image view, and the shared ImageLoader loads it while listener callbacks switch the
 * progress bar and the album placeholder background.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonTopMediaAdapter extends ArrayAdapter<MediaDTO> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built with the context from AndroidAdapter.getContext() rather than the adapter's own
     * context.
     */
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
    /**
     * In this class the fragment is used only to reach its activity's layout inflater, so it must
     * be attached to an activity when rows are created.
     */
    private BaseFragment fragment;
    /**
     * Row layout, also passed to ArrayAdapter; getView inflates it itself instead of relying on
     * the superclass.
     */
    private int resourceID;

    public CommonTopMediaAdapter(Context context, int resource,
            List<MediaDTO> objects, BaseFragment fragment) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.resourceID = resource;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; attachToRoot is false because the list
        // widget attaches the row itself.
        if (convertView == null) {
        	LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        	convertView = inflater.inflate(this.resourceID, parent, false);
        }

        final ImageView imageView = GenericViewHolder.get(convertView, R.id.iv_gallery_image);
        final ProgressBar progress = GenericViewHolder.get(convertView, R.id.pb_loading_gallery);
        TextView textView = GenericViewHolder.get(convertView, R.id.tv_gallery_title);
        FrameLayout viewSpace = GenericViewHolder.get(convertView, R.id.fl_space);

        // Only the first item shows the leading space
        if(position == 0) {
            viewSpace.setVisibility(View.VISIBLE);
        }
        else{
        	viewSpace.setVisibility(View.GONE);
        }

        // Items must not be null, since getName is called on the item at once.
        final MediaDTO dto = getItem(position);
        textView.setText(dto.getName());

        // All four checks must pass to start a load; for example, an album whose image list is
        // empty goes to the else branch.
        if(dto.getAlbum() != null && dto.getAlbum().getImages() != null
        		&& !dto.getAlbum().getImages().isEmpty()
        		&& dto.getAlbum().getImages().get(0) != null) {
			// Posted so the image view is measured before the url is built
			imageView.post(new Runnable() {

				@Override
				public void run() {
					// The path is read when the posted task runs, not at bind time, so it reflects
					// the DTO's state at that moment.
					String url = imageUrlParser.parse(dto.getAlbum().getImages().get(0).getPath(), imageView);

					// Start shows the progress bar and the placeholder background, failure hides
					// the bar and keeps the placeholder, and completion only hides the bar,
					// leaving the background behind the loaded bitmap.
					imageLoader.displayImage(url, imageView, new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progress.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.placeholder_album);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progress.setVisibility(View.GONE);
							imageView.setBackgroundResource(R.drawable.placeholder_album);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progress.setVisibility(View.GONE);
						}
					});
				}
			});
        }
        else {
        	// Clear what a recycled row may still show from its previous item.
        	imageLoader.cancelDisplayTask(imageView);
        	// Cancelling first stops an earlier load for this view from setting its bitmap after
        	// the drawable is cleared.
        	imageView.setImageDrawable(null);
        	progress.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
