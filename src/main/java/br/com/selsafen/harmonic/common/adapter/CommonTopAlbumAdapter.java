/*
 * Shows albums as rows with a title and a cover image loaded by Universal Image Loader, with a
 * progress bar while loading. Only the first row shows its leading spacer. When an album has no
 * images, any pending load for the recycled ImageView is cancelled and the view is cleared.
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
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonTopAlbumAdapter extends ArrayAdapter<AlbumDTO> {

	private int resourceID;
	private BaseFragment fragment;
	private ImageLoader imageLoader;
	private ImageUrlParser imageUrlParser;

	public CommonTopAlbumAdapter(Context context,
			int resourceID, List<AlbumDTO> mediaDTOList,
			BaseFragment fragment) {

		super(context, resourceID, mediaDTOList);

		// The loader is the library's shared singleton. The URL parser is built from the
		// application context rather than the adapter's context.
		this.imageLoader = ImageLoader.getInstance();
		this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

		this.fragment = fragment;
		this.resourceID = resourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater inflater = fragment.getActivity()
					.getLayoutInflater();

			convertView = inflater.inflate(resourceID, parent, false);
		}

		// Views
		final ImageView imageView = GenericViewHolder.get(
				convertView, R.id.iv_gallery_image);
		final ProgressBar progress = GenericViewHolder.get(
				convertView, R.id.pb_loading_gallery);
		TextView textView = GenericViewHolder.get(convertView,
				R.id.tv_gallery_title);
		FrameLayout firstDivider = GenericViewHolder.get(
				convertView, R.id.fl_space);

		// Only the first item shows the leading space
		if (position == 0) {
			firstDivider.setVisibility(View.VISIBLE);
		} else {
			// The spacer is hidden explicitly because a recycled view may come from row 0 with the
			// spacer still shown.
			firstDivider.setVisibility(View.GONE);
		}

		// Value from DTO
		final AlbumDTO dto = getItem(position);
		textView.setText(dto.getName());

		// Setting image
		if ((dto.getImages() != null) && (!dto.getImages().isEmpty())) {
			// Only the album's first image is used. Its URL is built inside post, after getView
			// has returned, and the parser is given the ImageView itself.
			imageView.post(new Runnable() {
				@Override
				public void run() {

					String url = imageUrlParser.parse(dto.getImages().get(0)
							.getPath(), imageView);

					imageLoader.displayImage(url, imageView,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									// The placeholder is set as the background so it shows behind
									// the image until the bitmap arrives. On failure it simply
									// stays.
									progress.setVisibility(View.VISIBLE);
									imageView
											.setBackgroundResource(R.drawable.placeholder_album);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									progress.setVisibility(View.GONE);
									imageView
											.setBackgroundResource(R.drawable.placeholder_album);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									progress.setVisibility(View.GONE);
								}
							});

				}
			});
		} else {
			// Without cancelling, a load started for the album previously bound to this recycled
			// view could still finish and put that cover here. The drawable is cleared for the
			// same reason.
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageDrawable(null);
			progress.setVisibility(View.GONE);
		}

		return convertView;
	}
}
