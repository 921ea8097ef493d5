/*
 * Feeds HighlightDTO items to a RecyclerView whose rows show a title, a subtitle, an image with a
 * progress spinner, and a spacer above the first row only. onCreateViewHolder inflates the given
 * layout, and the nested ViewHolder caches its children. onBindViewHolder fills them and attaches
 * a HighlightClickListener, which later reads this adapter's fragment. Each item's first image is
 * loaded through ImageUrlParser and the shared ImageLoader from a Runnable posted to the image
 * view, and the loader callbacks drive the spinner and the background.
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
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonHighlightRecyclerAdapter extends RecyclerView.Adapter<CommonHighlightRecyclerAdapter.ViewHolder> {

	private List<HighlightDTO> 		list;
	private int 					resourceID;
	private ImageLoader 			imageLoader = ImageLoader.getInstance();
	/**
	 * Package-private so HighlightClickListener can reach the fragment when a row is clicked.
	 */
	BaseFragment 					fragment;
	private ImageUrlParser 			imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

	public CommonHighlightRecyclerAdapter(final int resource, final List<HighlightDTO> highlightDTO, final BaseFragment fragment) {
		this.list = highlightDTO;
		this.resourceID = resource;
		this.fragment = fragment;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// Attach is false, so RecyclerView adds the view itself while the parent's layout params
		// still apply.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(resourceID, viewGroup, false);
		return new ViewHolder(view);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

		final HighlightDTO dto = list.get(position);

		// Holders are recycled, so the spacer is hidden explicitly for every position but 0;
		// without the else, a holder first bound at 0 would carry the spacer to later rows.
		if (position == 0) {
			viewHolder.layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.layout.setVisibility(View.GONE);
		}
		
		// Each bind installs a fresh listener tied to this dto, replacing the one from the
		// holder's previous item.
		viewHolder.itemView.setOnClickListener(new HighlightClickListener(this, dto));

		viewHolder.textView.setText(dto.getTitle());
		viewHolder.textViewSub.setText(dto.getSubtitle());

		// Loads only when the image list is non-null and non-empty and its first entry is
		// non-null.
		if (dto.getImages() != null && !dto.getImages().isEmpty() && dto.getImages().get(0) != null) {

			// Deferring with post runs the parse and the load on a later UI-thread pass; the
			// holder's views are read when the Runnable runs.
			viewHolder.imageView.post(new Runnable() {

				@Override
				public void run() {
					final ImageView imageView = viewHolder.imageView;
					final ProgressBar progress = viewHolder.progress;
					
					String imageUrl = dto.getImages().get(0).getPath();
					imageUrl = imageUrlParser.parse(imageUrl, imageView);
					imageLoader.displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progress.setVisibility(View.VISIBLE);
							// The placeholder background shows behind the image until
							// onLoadingComplete makes it transparent; on failure it stays.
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
							imageView.setBackgroundColor(Color.TRANSPARENT);
						}
					});
				}
			});
		} else {
			// With no image, any pending load for the holder's earlier item is cancelled and the
			// image is cleared; the background is not changed here.
			imageLoader.cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageDrawable(null);
			viewHolder.progress.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Caches the child views once per inflated row; the layout must contain fl_space_release as
	 * the spacer and tv_gallery_subtitle.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView 			imageView;
		TextView 			textView;
		TextView 			textViewSub;
		ProgressBar 		progress;
		View 	 			layout;
		
		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv_gallery_image);
			progress = (ProgressBar) itemView.findViewById(R.id.pb_loading_gallery);
			textView = (TextView) itemView.findViewById(R.id.tv_gallery_title);
			textViewSub = (TextView) itemView.findViewById(R.id.tv_gallery_subtitle);
			layout =  itemView.findViewById(R.id.fl_space_release);
		}
	}
}
