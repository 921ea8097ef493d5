/*
 * RecyclerView version of the top album list. onCreateViewHolder inflates a row, and ViewHolder
 * looks up its views once. onBindViewHolder fills the title, spacer, click listener and cover for
 * a position, and getItemCount reports the list size. Cover loading is queued with post and
 * checked against the holder's boundDto, so a holder rebound before the queued work runs skips the
 * older album. Albums without images get the placeholder background and a cancelled, cleared
 * ImageView.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonTopAlbumRecyclerAdapter
		extends
			RecyclerView.Adapter<CommonTopAlbumRecyclerAdapter.ViewHolder> {

	// Variables
	private List<AlbumDTO> list;
	private int resourceID;
	private ImageLoader imageLoader;
	BaseFragment fragment;
	private ImageUrlParser imageUrlParser;

	// Methods
	public CommonTopAlbumRecyclerAdapter(int resourceID,
			List<AlbumDTO> mediaDTOList, BaseFragment fragment) {

		this.imageLoader = ImageLoader.getInstance();
		this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

		// The list is kept by reference. getItemCount and binding read it directly.
		this.list = mediaDTOList;
		this.fragment = fragment;
		this.resourceID = resourceID;
	}

	@Override
	public CommonTopAlbumRecyclerAdapter.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				this.resourceID, viewGroup, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(
			final CommonTopAlbumRecyclerAdapter.ViewHolder viewHolder,
			int position) {

		// The spacer branch below sets both states because a holder may be reused across
		// positions.
		final AlbumDTO dto = list.get(position);

		if (position == 0) {
			viewHolder.firstDivider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.firstDivider.setVisibility(View.GONE);
		}

		// Each bind makes a new click listener holding this adapter and this album.
		viewHolder.itemView.setOnClickListener(new CommonTopAlbumItemClickListener(this, dto));

		viewHolder.textView.setText(dto.getName());

		// Setting image
		viewHolder.boundDto = dto;
		if ((dto.getImages() != null) && (!dto.getImages().isEmpty())) {
			viewHolder.imageView.post(new Runnable() {
				@Override
				public void run() {

					// Suppose a holder bound to album A is rebound to album B before A's runnable
					// runs. boundDto is now B, so A's runnable returns and only B's cover loads.
					if (viewHolder.boundDto != dto) {
						return;
					}

					// Only the first image is used. Its element is cast to ImageDTO before the
					// path is read.
					String url = imageUrlParser.parse(
							((ImageDTO) dto.getImages().get(0)).getPath(),
							viewHolder.imageView);

					imageLoader.displayImage(url, viewHolder.imageView,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									viewHolder.progress
											.setVisibility(View.VISIBLE);
									viewHolder.imageView
											.setBackgroundResource(R.drawable.placeholder_album);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									viewHolder.progress
											.setVisibility(View.GONE);
									viewHolder.imageView
											.setBackgroundResource(R.drawable.placeholder_album);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									viewHolder.progress
											.setVisibility(View.GONE);
								}
							});

				}
			});
		} else {
			// Cancelling stops a load from an earlier binding of this holder. The placeholder
			// background is set here because no loading callback will run to set it.
			imageLoader.cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageDrawable(null);
			viewHolder.imageView
					.setBackgroundResource(R.drawable.placeholder_album);
			viewHolder.progress.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {

		return list.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView imageView;
		ProgressBar progress;
		TextView textView;
		View firstDivider;
		/**
		 * The album this holder was last bound to. The posted image load compares it by identity.
		 */
		AlbumDTO boundDto;

		public ViewHolder(View itemView) {
			super(itemView);

			imageView = (ImageView) itemView.findViewById(R.id.iv_gallery_image);
			progress = (ProgressBar) itemView.findViewById(R.id.pb_loading_gallery);
			textView = (TextView) itemView.findViewById(R.id.tv_gallery_title);
			firstDivider = (View) itemView.findViewById(R.id.fl_space);
		}
	}
}
