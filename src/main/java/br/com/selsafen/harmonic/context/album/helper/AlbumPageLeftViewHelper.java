/*
 * Sets up the left panel of the album page. It finds the favorite, add-to-playlist and sync
 * buttons and their spinners in the fragment's root layout. It attaches click listeners that act
 * on the parent fragment. When the media list changes, each button is validated against it.
 * Getters expose the sync and favorite buttons and both spinners.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteAlbumPageButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlaylistAddAlbumButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SyncAlbumPageButtonListener;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageLeftFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class AlbumPageLeftViewHelper implements IViewHelper {

	private AlbumPageLeftFragment fragment;
	private ImageButton btFavorite;
	private ImageButton btAddPlaylist;
	private ImageButton btSync;
	private ProgressBar spinnerFavorite;
	private ProgressBar spinnerSyncOffline;
	private ViewValidator viewValidator;

	public AlbumPageLeftViewHelper(final AlbumPageLeftFragment albumFragment) {

		Validator.notNull(albumFragment, "fragment");

		this.fragment = albumFragment;

		// Created before the views are looked up, so mediaListChanged can be called as soon as
		// construction ends.
		viewValidator = new ViewValidator(AndroidAdapter.getContext());

		findViewsById();
		// setListeners dereferences the buttons, so it must run after findViewsById.
		setListeners();
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#findViewsById()
	 */
	@Override
	public void findViewsById() { // NO_UCD

		btFavorite = (ImageButton) fragment.getRootLayout().findViewById(
				R.id.bt_favorite);

		btAddPlaylist = (ImageButton) fragment.getRootLayout().findViewById(
				R.id.bt_add_playlist);

		btSync = (ImageButton) fragment.getRootLayout().findViewById(
				R.id.bt_sync);

		spinnerFavorite = (ProgressBar) fragment.getRootLayout().findViewById(
				R.id.pb_favorite);

		spinnerSyncOffline = (ProgressBar) fragment.getRootLayout()
				.findViewById(R.id.pb_sync);

	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#setListeners()
	 */
	@Override
	public void setListeners() { // NO_UCD

		// The listeners receive the parent fragment once, here. The favorite listener also gets
		// the sync button and the favorite spinner.
		btFavorite.setOnClickListener(new FavoriteAlbumPageButtonListener(
				fragment.getParentBaseFragment(), btFavorite, btSync,
				spinnerFavorite));

		btAddPlaylist.setOnClickListener(new PlaylistAddAlbumButtonListener(
				fragment.getParentBaseFragment()));

		// The sync listener gets its button and the offline sync spinner.
		btSync.setOnClickListener(new SyncAlbumPageButtonListener(fragment
				.getParentBaseFragment(), btSync, spinnerSyncOffline));

	}

	/**
	 * List changed.
	 *
	 * @param mediaList
	 *            the media list
	 */
	public void mediaListChanged(final List<MediaDTO> mediaList) {

		// The same list is checked three times, once per button, each with that button's
		// ButtonType.
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.FAVORITE,
				btFavorite);
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.PLAYLIST,
				btAddPlaylist);
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.OFFLINE, btSync);
	}

	public ImageButton getBtSync() {
		return btSync;
	}

	public ImageButton getBtFavorite() {
		return btFavorite;
	}

	public ProgressBar getSpinnerFavorite() {
		return spinnerFavorite;
	}

	public ProgressBar getSpinnerSyncOffline() {
		return spinnerSyncOffline;
	}

}
