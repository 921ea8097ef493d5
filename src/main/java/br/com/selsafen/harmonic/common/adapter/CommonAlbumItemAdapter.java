/*
 * Binds a list of albums to row views for a fragment's list. getView reuses or inflates a row,
 * then fills the title, artist and track-count texts and loads the cover. It sets the favorite and
 * offline button states, passes each action button to ViewValidator, and attaches a fresh click
 * listener to each. Because rows are recycled, every visual property is set on both sides of each
 * branch. The package-visible fragment field is also read by AddToPlaylistClickListener to get the
 * activity for its event.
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
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteAlbumListButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterAlbumButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareAlbumButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SyncAlbumListButtonListener;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.validator.ViewValidator.ButtonType;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.album.util.AlbumUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonAlbumItemAdapter extends ArrayAdapter<AlbumDTO> {

	/**
	 * Layout inflated only when no recycled row is given.
	 */
	private int resourceID;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Fixed at construction: forces the favorite button to show selected and is passed to the sync
	 * and play-after listeners.
	 */
	private boolean isCollection = false;
	/**
	 * Recomputed at the start of every getView, so its value only describes the row being bound.
	 */
	private boolean isVideo = false;
	private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
	/**
	 * Supplies the layout inflater and is passed to every button listener.
	 */
	BaseFragmentSmartphone fragment;
	private ViewValidator viewValidator;

	public CommonAlbumItemAdapter(Context context, int resource, List<AlbumDTO> albumDTO, BaseFragmentSmartphone fragment, boolean isCollection) {
		super(context, resource, albumDTO);
		this.fragment = fragment;
		resourceID = resource;
		this.isCollection = isCollection;
		viewValidator = new ViewValidator(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		final AlbumDTO dto = getItem(position);

		// A null media type counts as not video, so such an album keeps its offline state and sync
		// listener.
		isVideo = dto.getMediaType() != null && dto.getMediaType().equals(MediaType.VIDEO);

		if (row == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			row = inflater.inflate(resourceID, parent, false);
		}

		final ImageView imgCoverImage = GenericViewHolder.get(row, R.id.iv_cover_album_image);
		TextView txtTitleText = GenericViewHolder.get(row, R.id.tv_list_album_title);
		TextView txtArtistTitleText = GenericViewHolder.get(row, R.id.tv_list_album_subtitle);
		TextView txtDetailTitleText = GenericViewHolder.get(row, R.id.tv_list_album_detail);
		final ProgressBar spinner = GenericViewHolder.get(row, R.id.pb_cover);
		ImageButton btFavorite = GenericViewHolder.get(row, R.id.bt_favorite);
		ImageButton btPlayList = GenericViewHolder.get(row, R.id.bt_add_playlist);
		ImageButton btSyncOffline = GenericViewHolder.get(row, R.id.bt_sync);
		ImageButton btPlayAfter = GenericViewHolder.get(row, R.id.bt_play_after);
		ImageButton btRadio = GenericViewHolder.get(row, R.id.bt_radio);
		ImageButton btShare = GenericViewHolder.get(row, R.id.bt_share);
		ProgressBar spinnerFavorite = GenericViewHolder.get(row, R.id.pb_favorite);
		ProgressBar spinnerSyncOffline = GenericViewHolder.get(row, R.id.pb_sync);

		// Albums shown as a collection always appear favorited, whatever the DTO says.
		if (isCollection) {
			btFavorite.setSelected(true);
		} else {
			btFavorite.setSelected(dto.isFavorited());
		}

		// Video albums never show as offline.
		if (isVideo) {
			btSyncOffline.setSelected(false);
		} else {
			btSyncOffline.setSelected(dto.isOffline());
		}

		txtTitleText.setText(dto.getName());

		// Here a null media type hides the artist and detail lines. Example: mediaType null gives
		// isVideo false, yet both texts are GONE.
		if (dto.getMediaType() != null && !dto.getMediaType().equals(MediaType.VIDEO)) {
			txtArtistTitleText.setText(dto.getDisplayArtist());
			txtArtistTitleText.setVisibility(View.VISIBLE);
			txtDetailTitleText.setVisibility(View.VISIBLE);
			txtDetailTitleText.setText(AlbumUtil.concatMediasAmount(dto, R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular));
		} else {
			txtArtistTitleText.setVisibility(View.GONE);
			txtDetailTitleText.setVisibility(View.GONE);
		}

		//Caso o usuário esteja offline, o artista aparecerá no campo do subTitulo
		if (!UserTools.isUserOnline(AndroidAdapter.getContext())
				|| !ConnectivityUtil.isConnected(AndroidAdapter.getContext()) && dto.getDisplayArtist() != null) {
			txtArtistTitleText.setText(dto.getDisplayArtist());
			txtArtistTitleText.setVisibility(View.VISIBLE);
		}

		if (dto.getImages() != null && !dto.getImages().isEmpty()) {
			// Only rows with at least one image start a load.
			loadImage(imgCoverImage, spinner, dto);
		} else {
			// Cancels any load still bound to this recycled ImageView and clears it, so an earlier
			// row's cover cannot appear here.
			imageLoader.cancelDisplayTask(imgCoverImage);
			imgCoverImage.setImageDrawable(null);
			spinner.setVisibility(View.GONE);
		}

		if (isCollection) {
			btFavorite.setSelected(true);
		} else {
			btFavorite.setSelected(dto.isFavorited());
		}

		// The row position rides on the favorite and sync buttons as their tags.
		btFavorite.setTag(position);
		btSyncOffline.setTag(position);

		// Each action button gets its own validation for this album, after its selection state is
		// set.
		viewValidator.validateAlbum(dto, ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateAlbum(dto, ButtonType.FAVORITE, btFavorite);
		viewValidator.validateAlbum(dto, ButtonType.PLAYLIST, btPlayList);
		viewValidator.validateAlbum(dto, ButtonType.RADIO, btRadio);
		viewValidator.validateAlbum(dto, ButtonType.SHARE, btShare);
		viewValidator.validateAlbum(dto, ButtonType.OFFLINE, btSyncOffline);

		// New listeners replace those left by an earlier use of a recycled row, so clicks act on
		// the current dto.
		btFavorite.setOnClickListener(new FavoriteAlbumListButtonListener(fragment, btFavorite, dto, spinnerFavorite));

		btPlayList.setOnClickListener(new AddToPlaylistClickListener(this, dto));

		if (!isVideo) {
			btSyncOffline.setOnClickListener(new SyncAlbumListButtonListener(fragment, btSyncOffline, dto, spinnerSyncOffline, isCollection));
		} else {
			// Video rows get no sync listener; the button is only disabled.
			btSyncOffline.setEnabled(false);
		}

		// The play-after and radio listeners receive the album's uid rather than the DTO.
		btPlayAfter.setOnClickListener(new PlayAfterAlbumButtonListener(fragment, dto.getUid(), isCollection));

		btRadio.setOnClickListener(new PlayRadioButtonListener(fragment, RadioTypeEnum.ALBUM, dto.getUid(), dto.getName()));

		btShare.setOnClickListener(new ShareAlbumButtonListener(fragment,dto));

		return row;
	}

	/**
	 * Loads the album's first image into the cover, switching the spinner and placeholder with the
	 * load's progress.
	 */
	private void loadImage(final ImageView imageView, final ProgressBar progressBar, final AlbumDTO dto) {

		// Posting defers the work to a later pass on the UI thread; the ImageView itself goes to
		// the parser together with the image path.
		imageView.post(new Runnable() {

			@Override
			public void run() {

				String url = imageUrlParser.parse(dto.getImages().get(0).getPath(), imageView);

				imageLoader.displayImage(url, imageView, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, android.view.View view) {
						progressBar.setVisibility(android.view.View.VISIBLE);
						// The placeholder is a background, so it stays behind the loaded bitmap
						// and is reset on start and failure.
						imageView.setBackgroundResource(R.drawable.placeholder_album);
					}

					@Override
					public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
						progressBar.setVisibility(android.view.View.GONE);
						imageView.setBackgroundResource(R.drawable.placeholder_album);
					}

					@Override
					public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
						progressBar.setVisibility(android.view.View.GONE);
					}

				});

			}

		});

	}

}
