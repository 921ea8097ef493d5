/*
 * Binds HighlightDTO items into rows of an ArrayAdapter-backed list. Each row shows a title, an
 * album-style image with a progress spinner and a play icon, and a spacer that only the first row
 * shows. getView reuses or inflates the row and fills in the title. If the item has a first image,
 * it posts a Runnable that rewrites the image path through ImageUrlParser and hands it to the
 * shared ImageLoader singleton; otherwise it cancels any pending load and shows the placeholder.
 * The loader callbacks toggle the play icon and the progress bar so that only the spinner shows
 * while loading and only the play icon shows afterwards.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonHighlightRadioAdapter extends ArrayAdapter<HighlightDTO> {

	/**
	 * Layout resource inflated for each new row; the same id is also given to the ArrayAdapter
	 * superclass.
	 */
	private int resourceID;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Supplies the activity whose LayoutInflater builds rows, so the fragment must be attached
	 * whenever getView has to inflate.
	 */
	private BaseFragment fragment;
	private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

	public CommonHighlightRadioAdapter(Context context, int resouce, List<HighlightDTO> highlightDTO, BaseFragment fragment) {
		super(context, resouce, highlightDTO);
		this.fragment = fragment;
		resourceID = resouce;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates only when the list offers no recycled row; a reused row keeps its earlier
		// visibility and image state, which is why every branch below sets them explicitly.
		if (convertView == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			convertView = inflater.inflate(resourceID, parent, false);
		}
		final ImageView iVProductImage = GenericViewHolder.get(convertView, R.id.iv_gallery_image);
		final ImageView imagePlayRadio = GenericViewHolder.get(convertView, R.id.ib_radio);
		final ProgressBar progress = GenericViewHolder.get(convertView, R.id.pb_loading_gallery);
		TextView tv_title = GenericViewHolder.get(convertView, R.id.tv_gallery_title);
		FrameLayout layout = GenericViewHolder.get(convertView, R.id.fl_space_radio);
		layout.setVisibility(View.GONE);
		// The spacer frame appears above the first item only. The else resets it, because a row
		// first used at position 0 and later reused at, say, position 4 would otherwise keep it
		// visible.
		if (position == 0) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

		final HighlightDTO dto = this.getItem(position);
		tv_title.setText(dto.getTitle());

		// A null image list, an empty list or a null first entry all take the placeholder branch.
		if (dto.getImages() != null && !dto.getImages().isEmpty() && dto.getImages().get(0) != null) {

			// Posting defers the URL parse and the load to a later pass of the UI thread, after
			// this getView call has returned the row.
			iVProductImage.post(new Runnable() {

				@Override
				public void run() {
					final ImageView imageView = iVProductImage;
					
					String imageUrl = dto.getImages().get(0).getPath();
					// The parser receives the target view along with the raw path, and its result
					// replaces the URL handed to the loader.
					imageUrl = imageUrlParser.parse(imageUrl, imageView);
					imageLoader.displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							imagePlayRadio.setVisibility(View.GONE);
							progress.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.placeholder_album);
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
			// Cancelling keeps a load started for this recycled view's earlier item from later
			// drawing that item's image into this row.
			imageLoader.cancelDisplayTask(iVProductImage);
			iVProductImage.setImageDrawable(null);
			iVProductImage.setBackgroundResource(R.drawable.placeholder_album);
			imagePlayRadio.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
		return (convertView);
	}
}
