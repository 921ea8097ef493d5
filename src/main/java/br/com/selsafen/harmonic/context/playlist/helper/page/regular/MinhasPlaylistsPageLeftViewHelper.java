/*
 * Binds the left column of a playlist page: the add-playlist button, the sync button and its
 * progress bar. The add button gets a LeftAddPlaylistClickListener at construction, and the clicks
 * it lets through reach addPlaylistClickAction. The sync button gets its listener only in
 * playlistMediaListChanged. That method also converts the parent fragment model's medias to
 * MediaDTOs and validates both buttons against the result. addPlaylistClickAction dispatches, on a
 * new thread, an event carrying the model's playlist.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistMediaWrapper;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.SyncPlaylistButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageLeftFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class MinhasPlaylistsPageLeftViewHelper implements IViewHelper{

	private MinhasPlaylistsPageLeftFragment fragment;
	private ImageButton btAddPlaylist;
	private ImageButton btSync;
	private ProgressBar spinnerSync;
	/**
	 * Holds the last list built by playlistMediaListChanged and stays null until that method first
	 * runs.
	 */
	private List<MediaDTO> mediaList;
	
	private ViewValidator viewValidator;
	
	public MinhasPlaylistsPageLeftViewHelper(MinhasPlaylistsPageLeftFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		viewValidator = new ViewValidator(AndroidAdapter.getContext());
		
		findViewsById();
		setListeners();
	}
	
	@Override
	public void findViewsById() {
		this.btAddPlaylist = 
				(ImageButton) fragment.getRootLayout().findViewById(R.id.bt_add_playlist);
		this.btSync = 
				(ImageButton) fragment.getRootLayout().findViewById(R.id.bt_sync);
		this.spinnerSync = 
				(ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_sync);
	}

	@Override
	public void setListeners() {
		btAddPlaylist.setOnClickListener(new LeftAddPlaylistClickListener(this));
	}

	public void playlistMediaListChanged(List<PlaylistMediaDTO> playlistMediaList){
		// The medias come from the parent fragment's model, not from the argument.
		this.mediaList = PlaylistMediaWrapper.wrapMediaDTOList(fragment.getParentBaseFragment().getModel().getMedias());
		
		// Each call replaces the previous SyncPlaylistButtonListener, so btSync has no click
		// handler until the first list change.
		btSync.setOnClickListener(
				new SyncPlaylistButtonListener(fragment.getParentBaseFragment(), btSync, spinnerSync));
		
		// The same list is validated twice, once with each button's type.
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.PLAYLIST, btAddPlaylist);
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.OFFLINE, btSync);
	}
	
	final void addPlaylistClickAction(){
		new Thread() {
			@Override
			public void run() {
				// Nothing is null-checked here: the parent fragment, its model and its playlist
				// must all exist, or the worker thread throws.
				AddPlaylistEventDTO addPlaylistEventDTO = new AddPlaylistEventDTO();
				addPlaylistEventDTO.setPlaylistDTO(fragment.getParentBaseFragment().getModel().getPlaylist());
				addPlaylistEventDTO.setReferenceType(HighlightReferenceType.PLAYLIST);
				// The base name is the name of the same playlist set two lines above.
				addPlaylistEventDTO.setPlaylistBaseName(fragment.getParentBaseFragment().getModel().getPlaylist().getName());	
				
				AddPlaylistEventData event = 
						new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT, addPlaylistEventDTO, 
								fragment.getActivity());
				EventListenerDispatcher.getInstance().dispatch(event);
			}
		}.start();
	}
	
	public ImageButton getBtSync() {
		return this.btSync;
	}
	
	public ProgressBar getSpinnerSync() {
		return this.spinnerSync;
	}
}
