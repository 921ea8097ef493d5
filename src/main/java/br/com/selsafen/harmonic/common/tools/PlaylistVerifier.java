/*
 * Listens for a repository reply carrying a playlist, editorial playlist or album page and queues
 * its medias onto the current playlist. A reply is acted on only when its header message equals
 * the uid last given to setCurrentPlaylistUid, so that uid must be set before the reply arrives.
 * Replies for any other uid are ignored. The medias are first filtered to those with streaming
 * permission, then sent through the event dispatcher as an add-medias event.
 */
package br.com.selsafen.harmonic.common.tools;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistPageDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventData;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class PlaylistVerifier implements IRepositoryListener<ReturnModel> {

	/**
	 * The uid a reply must match. While it is null, equals never matches, so nothing is
	 * dispatched.
	 */
	private String currentPlaylistUid;
	
	private FragmentActivity activity;
	private ConsumeOriginType consumeOriginType;
	
	public PlaylistVerifier(FragmentActivity activity, ConsumeOriginType consumeOriginType) {
		Validator.notNull(activity, "activity");
		this.activity = activity;
		this.consumeOriginType = consumeOriginType;
	}

	/**
	 * An empty or null list dispatches nothing, for example when no media has streaming permission
	 * or the payload type was not recognised.
	 */
	private void createEvent(final List<ExtendedMediaDTO> medias) {
		if (medias != null && !medias.isEmpty()) {
			PlaylistAddMediasEventDTO eventDTO = new PlaylistAddMediasEventDTO();
			// The medias are appended to the existing playlist without clearing it and without
			// starting playback.
			eventDTO.setClearPlayist(false);
			eventDTO.setPlayWhenReady(false);
			eventDTO.setMediaList(medias);
			eventDTO.setConsumeOriginType(consumeOriginType);
			PlaylistAddMediasEventData event = new PlaylistAddMediasEventData(EventsEnum.PLAYLIST_ADD_MEDIAS_BEHAVIOUR, eventDTO, activity);
			EventListenerDispatcher.getInstance().dispatch(event);
		}
	}
	
	private List<ExtendedMediaDTO> resolvePayload(final Object payload) {
		List<ExtendedMediaDTO> mediaList = null;
		if (payload instanceof PlaylistPageDTO) {
			mediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(((PlaylistPageDTO) payload).getMedias());
		} else if (payload instanceof EditorialPlaylistPageDTO) {
			mediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(((EditorialPlaylistPageDTO) payload).getMedias());
		} else if (payload instanceof AlbumPageDTO) {
			mediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(((AlbumPageDTO) payload).getMedias());
		}
		// Stays null for any other payload type.
		return mediaList;
	}
	
	@Override
	public void repositorySuccess(ReturnModel r) {
		if (r != null) {
			final ReturnModelHeader header = r.getReturnModelHeader();
			// Filters out replies whose header message differs from the current uid.
			if (r.getPayload() != null && header != null && header.getMessage().equals(this.currentPlaylistUid)) {
				final List<ExtendedMediaDTO> convertedMedias = resolvePayload(r.getPayload());
				createEvent(convertedMedias);
			}
		}
	}

	/**
	 * A failed reply dispatches no event.
	 */
	@Override
	public void repositoryFail(ReturnModel r) {
	}

	/**
	 * Call this before the matching request's reply arrives, or the reply is ignored.
	 */
	public void setCurrentPlaylistUid(String currentPlaylistUid) {
		this.currentPlaylistUid = currentPlaylistUid;
	}
}
