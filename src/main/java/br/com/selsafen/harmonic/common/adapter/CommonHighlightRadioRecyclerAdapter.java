/*
 * Feeds HighlightDTO items to a RecyclerView whose rows show a title, an album image with a
 * progress spinner and a play icon, and a divider above the first row only. onCreateViewHolder
 * inflates the given layout, and the nested ViewHolder caches its child views. onBindViewHolder
 * fills those views and attaches a HighlightRadioClickListener, which reads this adapter's
 * fragment when a row is tapped. A posted Runnable parses the first image path and passes it to
 * the shared ImageLoader, whose callbacks swap the play icon and the spinner.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.Zilean;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonHighlightRadioRecyclerAdapter extends RecyclerView.Adapter<CommonHighlightRadioRecyclerAdapter.ViewHolder> {

	/**
	 * Read by position in onBindViewHolder and sized by getItemCount. The list is held by
	 * reference, so changes to it appear only once the adapter is notified.
	 */
	private List<HighlightDTO> 		list;
	private int 					resourceID;
	private ImageLoader 			imageLoader = ImageLoader.getInstance();
	/**
	 * Package-private so HighlightRadioClickListener can pass it to CommonAdapterClickHelper when
	 * a row is clicked.
	 */
	BaseFragment 					fragment;
	private ImageUrlParser 			imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

	public CommonHighlightRadioRecyclerAdapter(final int resource, final List<HighlightDTO> highlightDTO, final BaseFragment fragment) {
		this.list = highlightDTO;
		this.fragment = fragment;
		this.resourceID = resource;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// Inflating against the parent with attach set to false applies the parent's layout
		// params, while RecyclerView adds the view itself.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(resourceID, viewGroup, false);
		return new ViewHolder(view);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

		final HighlightDTO dto = list.get(position);

		// Holders are recycled, so the divider is set both ways: shown at position 0 and hidden
		// everywhere else.
		if (position == 0) {
			viewHolder.firstDivider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.firstDivider.setVisibility(View.GONE);
		}
		
		// A new listener is created on each bind and captures this row's dto, so a recycled holder
		// reports its current item.
		viewHolder.itemView.setOnClickListener(new HighlightRadioClickListener(this, dto));

		viewHolder.textView.setText(dto.getTitle());		

		// Items without a usable first image get their title over a plain placeholder.
		if (dto.getImages() != null && !dto.getImages().isEmpty() && dto.getImages().get(0) != null) {

			// The Runnable reads the image, the play icon and the spinner from the holder when it
			// runs, not at bind time.
			viewHolder.imageView.post(new Runnable() {

				@Override
				public void run() {
					final ImageView imageView = viewHolder.imageView;
					final ImageView imagePlayRadio = viewHolder.imagePlayRadio;
					final ProgressBar progress = viewHolder.progress;
					
					String imageUrl = dto.getImages().get(0).getPath();
					imageUrl = imageUrlParser.parse(imageUrl, imageView);
					imageLoader.displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							imagePlayRadio.setVisibility(View.GONE);
							progress.setVisibility(View.VISIBLE);
							// While loading, the background comes from
							// Zilean.getAlbumPlaceHolder(); the failure callback below uses the
							// fixed placeholder_album drawable instead.
							imageView.setBackgroundResource(Zilean.getAlbumPlaceHolder());
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							imagePlayRadio.setVisibility(View.VISIBLE);
							progress.setVisibility(View.GONE);
							imageView.setBackgroundResource(R.drawable.placeholder_album);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							imagePlayRadio.setVisibility(View.VISIBLE);
							progress.setVisibility(View.GONE);
							imageView.setBackgroundColor(Color.TRANSPARENT);
						}
					});
				}
			});
		} else {
			// Stops any load still pending for this holder's previous item, then clears the image
			// and shows the play icon without a spinner.
			imageLoader.cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageDrawable(null);
			viewHolder.imageView.setBackgroundResource(R.drawable.placeholder_album);
			viewHolder.imagePlayRadio.setVisibility(View.VISIBLE);
			viewHolder.progress.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
		return list.size();
	}

	/**
	 * Looks up each child once per inflated row. The ids must exist in the inflated layout;
	 * otherwise the fields stay null and binding throws.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView 			imageView;
		ImageView 			imagePlayRadio;
		TextView 			textView;
		ProgressBar 		progress;
		View 				firstDivider;
		
		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv_gallery_image);
			imagePlayRadio = (ImageView) itemView.findViewById(R.id.ib_radio);
			progress = (ProgressBar) itemView.findViewById(R.id.pb_loading_gallery);
			textView = (TextView) itemView.findViewById(R.id.tv_gallery_title);
			firstDivider =  itemView.findViewById(R.id.fl_space_radio);
		}
	}
}
