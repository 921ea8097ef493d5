/*
 * Turns an item the user picked into the event data that opens its page or starts playing it.
 * eventSelection takes the object a highlight refers to and hands it to eventSelectionIBaseDTO.
 * That method checks the runtime type in a fixed order, and the first branch that matches decides
 * the result. A media item gets a playlist event, an album gets AlbumEventData, and the other
 * known types get a StringEventData that carries only the uid. Any type it does not know, or a
 * missing highlight or reference, gives null, so callers must handle a null result.
 */
package br.com.selsafen.harmonic.common.tools;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.eventdata.AlbumEventData;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.StringEventData;

import java.util.ArrayList;
import java.util.List;

public class EventTool {
	
	public static BaseEventData<?> eventSelection(FragmentActivity activity, HighlightDTO highlightDTO, ConsumeOriginType consumeOriginType) {
		if (highlightDTO == null || highlightDTO.getReferenceObjectCast() == null) {
			return null;
		}
		
		BaseEventData<?> result;
		
		// The referenced object must be an IBaseDTO, or this cast throws ClassCastException.
		IBaseDTO dto = (IBaseDTO) highlightDTO.getReferenceObjectCast();
		result = eventSelectionIBaseDTO(activity, dto, consumeOriginType);

		return result;
	}

	public static BaseEventData<?> eventSelectionIBaseDTO(FragmentActivity activity, IBaseDTO dto, ConsumeOriginType consumeOriginType) {
		BaseEventData<?> result;
		EventsEnum event = null;
		
		// These branches return early with their own event types, so they skip the shared uid-only
		// event built at the end.
		if (dto instanceof MediaDTO) {
			return getPlaylistEvent(activity, (MediaDTO) dto, consumeOriginType);
		} else if (dto instanceof GenreRelatedDTO) {
			event = EventsEnum.OPEN_EXPLORE_PAGE_FRAGMENT;
		} else if (dto instanceof ArtistDTO) {
			boolean userOnline = UserTools.isUserOnline(activity);
			boolean hasConnection = ConnectivityUtil.isConnected(activity);
			
			// The artist page opens only when the user is online and the device has a connection.
			// Either one missing, for example an offline user, falls back to the collection album
			// list.
			boolean openArtistPage = userOnline && hasConnection;
			
			if (openArtistPage) {
				event = EventsEnum.OPEN_ARTIST_PAGE_FRAGMENT;
			} else {
				event = EventsEnum.OPEN_COLLECTION_ALBUM_LIST_FRAGMENT;
			}
		} else if (dto instanceof AlbumDTO) {
			AlbumContextDTO albumContextDTO = new AlbumContextDTO();
			albumContextDTO.setUid(dto.getUid());
			// Marks the album as not opened from the user's collection.
			albumContextDTO.setCollectionContext(false);
			
			return new AlbumEventData(EventsEnum.OPEN_ALBUM_PAGE_FRAGMENT, albumContextDTO, activity);
		} else if (dto instanceof PlaylistDTO) {
			event = EventsEnum.OPEN_PLAYLIST_PAGE_FRAGMENT;
		} else if (dto instanceof EditorialPlaylistDTO) {
			event = EventsEnum.OPEN_PLAYLIST_RECOMENDADA_PAGE_FRAGMENT;
		} else if (dto instanceof ShowDTO) {
			event = EventsEnum.OPEN_SHOW_PAGE_FRAGMENT;
		}
		
		// event stays null only when no type matched, which leads to the null result.
		if (event != null) {
			result = new StringEventData(event, dto.getUid(), activity);
		} else {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Wraps the single media item as a one-entry playlist, starting at position 0, that plays once
	 * ready.
	 */
	private static PlaylistMediaEventData getPlaylistEvent(FragmentActivity activity, MediaDTO media, ConsumeOriginType consumeOriginType) {
		List<ExtendedMediaDTO> mediaList = new ArrayList<>();
		mediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(media));
		final PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
		eventDTO.setPosition(0);
		eventDTO.setPlayPositionWhenReady(true);
		eventDTO.setMediaList(mediaList);
		eventDTO.setConsumeOriginType(consumeOriginType);
		return new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, eventDTO, activity);
	}

}
