/*
 * Converts between playlist-media entities, their PlaylistMediaDTO form and bare MediaDTOs,
 * handing the media itself to MediaWrapper while copying position and uid directly.
 * parsePlaylistMediaDTO links each new entity to a Playlist supplied by the caller, which is how
 * PlaylistWrapper attaches media entries to the playlist it is building.
 */
package br.com.selsafen.business.entities.playlist.wrapper;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.wrapper.MediaWrapper;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;

import java.util.ArrayList;
import java.util.List;

public class PlaylistMediaWrapper {

	/**
	 * Returns the DTO's media VO as is; pm must not be null, so a list holding a null entry fails
	 * here.
	 */
	public static MediaDTO wrapMediaDTO(PlaylistMediaDTO pm) {
		return pm.getMediaVO();
	}

	/**
	 * Null or empty input gives null, not an empty list; otherwise the output keeps input order,
	 * one entry per item.
	 */
	public static List<MediaDTO> wrapMediaDTOList(List<PlaylistMediaDTO> playlistMediaDTOs) {
		List<MediaDTO> mediaDTOs = null;
		if (playlistMediaDTOs != null && !playlistMediaDTOs.isEmpty()) {
			mediaDTOs = new ArrayList<MediaDTO>();
			for (PlaylistMediaDTO m : playlistMediaDTOs) {
				mediaDTOs.add(wrapMediaDTO(m));
			}
		}
		return mediaDTOs;
	}

	/**
	 * medias must not be null; an empty list gives an empty list.
	 */
	public static List<PlaylistMediaDTO> wrapPlaylistMediaList(List<PlaylistMedia> medias) {
		List<PlaylistMediaDTO> resultList = new ArrayList<PlaylistMediaDTO>();
		for (PlaylistMedia pm : medias) {
			resultList.add(wrapPlaylistMedia(pm));
		}
		return resultList;
	}

	public static List<PlaylistMedia> parsePlaylistMediaDTO(List<PlaylistMediaDTO> pmDTOs, Playlist playlist) {
		List<PlaylistMedia> pms = new ArrayList<PlaylistMedia>();
		for (PlaylistMediaDTO pmDTO : pmDTOs) {
			PlaylistMedia pm = new PlaylistMedia();
			pm.setMedia(MediaWrapper.wrapMediaDTO(pmDTO.getMediaVO()));
			pm.setPosition(pmDTO.getPosition());
			pm.setUid(pmDTO.getUid());
			pm.setPlaylist(playlist);
			pms.add(pm);
		}
		return pms;
	}

	public static PlaylistMediaDTO wrapPlaylistMedia(PlaylistMedia pm) {
		PlaylistMediaDTO pmDTO = new PlaylistMediaDTO();
		pmDTO.setMediaVO(MediaWrapper.wrapMedia(pm.getMedia()));
		pmDTO.setPosition(pm.getPosition());
		pmDTO.setUid(pm.getUid());
		return pmDTO;
	}

    public static PlaylistMediaDTO wrap(MediaDTO m) {
		PlaylistMediaDTO r = new PlaylistMediaDTO();
		r.setUid(m.getUid());
		r.setMediaVO(m);
		r.setPosition(m.getDiscNumber());
		return r;
	}
}
