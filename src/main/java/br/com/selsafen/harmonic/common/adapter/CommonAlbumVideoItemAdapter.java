/*
 * Binds a list of video media to row views, using the same row layout ids as the album adapter.
 * getView reuses or inflates a row, fills the title and artist, and loads the cover or shows the
 * placeholder. It then validates four action buttons and attaches a fresh listener to each:
 * playlist, favorite, play-after and share. The list given at construction is kept and exposed
 * through getMediaList, and consumeOriginType is passed unchanged to every play-after listener.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.validator.ViewValidator.ButtonType;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.video.listener.FavoriteMediaVideoButtonListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonAlbumVideoItemAdapter extends ArrayAdapter<MediaDTO> {

	private int resourceID;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Supplies the layout inflater and listeners; AddToPlaylistVideoClickListener reads it to get
	 * the activity.
	 */
	BaseFragmentSmartphone fragment;
	private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
	private ViewValidator viewValidator;

	/**
	 * The same reference handed to the ArrayAdapter constructor, returned by getMediaList.
	 */
	private List<MediaDTO> mediaList;
	/**
	 * Fixed per adapter and passed to each play-after listener it creates.
	 */
	private ConsumeOriginType consumeOriginType;

	public CommonAlbumVideoItemAdapter(Context context, int resource, List<MediaDTO> mediaList, BaseFragmentSmartphone fragment,
			ConsumeOriginType consumeOriginType) {
		super(context, resource, mediaList);
		this.mediaList = mediaList;
		this.fragment = fragment;
		resourceID = resource;
		viewValidator = new ViewValidator(context);
		this.consumeOriginType = consumeOriginType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		final MediaDTO dto = getItem(position);

		if (row == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			row = inflater.inflate(resourceID, parent, false);
		}

		final ImageView imgCoverImage = GenericViewHolder.get(row, R.id.iv_cover_album_image);
		TextView txtTitleText = GenericViewHolder.get(row, R.id.tv_list_album_title);
		TextView txtArtistTitleText = GenericViewHolder.get(row, R.id.tv_list_album_subtitle);
		final ProgressBar spinner = GenericViewHolder.get(row, R.id.pb_cover);
		ImageButton btFavorite = GenericViewHolder.get(row, R.id.bt_favorite);
		ImageButton btPlayList = GenericViewHolder.get(row, R.id.bt_add_playlist);
		ImageButton btPlayAfter = GenericViewHolder.get(row, R.id.bt_play_after);
		ImageButton btShare = GenericViewHolder.get(row, R.id.bt_share);
		ProgressBar spinnerFavorite = GenericViewHolder.get(row, R.id.pb_favorite);

		// Set on every bind so a recycled row does not keep the previous media's favorite state.
		btFavorite.setSelected(dto.isFavorited());

		txtTitleText.setText(dto.getName());

		// Always set, even when null; this adapter never hides the subtitle.
		txtArtistTitleText.setText(dto.getDisplayArtist());

		if (dto.getImages() != null && !dto.getImages().isEmpty()) {
			loadImage(imgCoverImage, spinner, dto);
		} else {
			// Cancels any pending load on the recycled ImageView, clears it and sets the
			// placeholder background directly, because no loading callback will do it here.
			imageLoader.cancelDisplayTask(imgCoverImage);
			imgCoverImage.setImageDrawable(null);
			imgCoverImage.setBackgroundResource(R.drawable.placeholder_album);
			spinner.setVisibility(View.GONE);
		}

		// There is no offline or radio button in this row, so only four buttons are validated.
		viewValidator.validateMedia(dto, ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateMedia(dto, ButtonType.FAVORITE, btFavorite);
		viewValidator.validateMedia(dto, ButtonType.PLAYLIST, btPlayList);
		viewValidator.validateMedia(dto, ButtonType.SHARE, btShare);

		// A new mutable list holding only this row's media, given to the play-after listener.
		List<MediaDTO> mediaDTOList = new ArrayList<MediaDTO>(Arrays.asList(dto));

		// Listeners are rebuilt on each bind so clicks on a recycled row act on the current dto.
		btPlayList.setOnClickListener(new AddToPlaylistVideoClickListener(this, dto));

		btFavorite.setOnClickListener(new FavoriteMediaVideoButtonListener(fragment, dto, btFavorite, spinnerFavorite));

		btPlayAfter.setOnClickListener(new PlayAfterMediaButtonListener(fragment, mediaDTOList, consumeOriginType));

		btShare.setOnClickListener(new ShareMediaButtonListener(fragment,dto));

		return row;
	}

	/**
	 * Loads the first image of the media into the cover, switching the spinner and placeholder
	 * with load progress.
	 */
	private void loadImage(final ImageView imageView, final ProgressBar progress, final MediaDTO dto) {

		imageView.post(new Runnable() {

			@Override
			public void run() {

				// Deferred via post; the parser receives the ImageView along with the image path.
				String url = imageUrlParser.parse(dto.getImages().get(0).getPath(), imageView);

				imageLoader.displayImage(url, imageView, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, android.view.View view) {
						progress.setVisibility(android.view.View.VISIBLE);
						imageView.setBackgroundResource(R.drawable.placeholder_album);
					}

					@Override
					public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
						// On failure the spinner hides and the placeholder background stays
						// visible.
						progress.setVisibility(android.view.View.GONE);
						imageView.setBackgroundResource(R.drawable.placeholder_album);
					}

					@Override
					public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
						progress.setVisibility(android.view.View.GONE);
					}

				});

			}

		});

	}

	/**
	 * Returns the list passed at construction, not a copy.
	 */
	public List<MediaDTO> getMediaList() {
		return mediaList;
	}

}
