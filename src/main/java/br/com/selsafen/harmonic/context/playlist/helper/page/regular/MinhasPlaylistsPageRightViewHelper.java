/*
 * Binds the right column of a playlist page: a play-after button and a share button. The share
 * listener is built at construction from the parent fragment's model, so that model must already
 * exist. The play-after button goes through RightPlayAfterClickListener to playAfterClickAction.
 * playlistMediaListChanged stores the converted list in mediaList and validates both buttons
 * against it, and playAfterClickAction later reads that stored list on a worker thread.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.view.View;
import android.widget.ImageButton;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistMediaWrapper;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SharePlaylistButtonListener;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageRightFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class MinhasPlaylistsPageRightViewHelper implements IViewHelper {

	private MinhasPlaylistsPageRightFragment fragment;
	private ImageButton btPlayAfter;
	private ImageButton btShare;
	/**
	 * Written by playlistMediaListChanged and read by playAfterClickAction on another thread; null
	 * until the first change.
	 */
	private List<MediaDTO> mediaList;

	private ViewValidator viewValidator;

	public MinhasPlaylistsPageRightViewHelper(MinhasPlaylistsPageRightFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		viewValidator = new ViewValidator(AndroidAdapter.getContext());

		findViewsById();
		setListeners();
	}

	@Override
	public void findViewsById() {
		this.btPlayAfter = 
				(ImageButton) fragment.getRootLayout().findViewById(R.id.bt_play_after);
		this.btShare = 
				(ImageButton) fragment.getRootLayout().findViewById(R.id.bt_share);
	}

	@Override
	public void setListeners() {
		btPlayAfter.setOnClickListener(new RightPlayAfterClickListener(this));
		btShare.setOnClickListener(new SharePlaylistButtonListener(fragment, fragment.getParentBaseFragment().getModel()));
	}

	public void playlistMediaListChanged(List<PlaylistMediaDTO> playlistMediaList){
		// Unlike the cover and left helpers, this helper converts the list passed in.
		this.mediaList = PlaylistMediaWrapper.wrapMediaDTOList(playlistMediaList);

		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.SHARE, btShare);
	}

	final void playAfterClickAction(final View v){
		new Thread() {
			@Override
			public void run() {
				// The cast needs the wrapper to return an ArrayList; any other List type raises
				// ClassCastException on the worker thread.
				ArrayList<ExtendedMediaDTO> mediaListToEvent =
						(ArrayList<ExtendedMediaDTO>) 
						PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(mediaList);
				if (mediaListToEvent != null && mediaListToEvent.size() > 0){
					// The filtered medias go to PlayAfterMediaButtonListener by calling its
					// onClick directly with the view that was tapped.
					new PlayAfterMediaButtonListener(fragment, mediaListToEvent, ConsumeOriginType.PLAYLIST).onClick(v);
				}
				// Runs even when no media passed the filter.
				fragment.getParentBaseFragment().callPlaylistVerifierCommand();
			}
		}.start();
	}

}
