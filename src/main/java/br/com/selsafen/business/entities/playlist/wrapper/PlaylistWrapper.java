/*
 * Maps playlists between the PlaylistDTO form and the Playlist entity, singly or in lists.
 * Entity-to-DTO conversion goes through wrapDTO, which also turns stored images into ImageDTOs via
 * PlaylistImageWrapper and media counts via MediaTypeEntityWrapper. DTO-to-entity has two paths:
 * wrap, for scalar fields plus media amounts, and parsePlaylistDtoToPlaylist, which also builds
 * image and media entries. Both list methods return an empty list, never null, when given null or
 * empty input.
 */
package br.com.selsafen.business.entities.playlist.wrapper;

import br.com.selsafen.business.entities.media.wrapper.MediaTypeEntityWrapper;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;

import java.util.ArrayList;
import java.util.List;

public class PlaylistWrapper {

	public static List<Playlist> wrap(PlaylistListDTO playlistWsVO) throws Exception {
		List<Playlist> result = new ArrayList<Playlist>();
		if (playlistWsVO != null && !playlistWsVO.isEmpty()) {

			for (PlaylistDTO playlist  : playlistWsVO) {
				result.add(wrap(playlist));
			}
		}

		return result;

	}

    /**
     * Copies scalar fields and media amounts only, so images and medias stay unset; the new entity
     * is handed to wrapMediaAmount together with the DTO's amounts.
     */
    public static Playlist wrap(PlaylistDTO playlistWsVO) throws Exception {
		Playlist result = new Playlist();
        result.setUid(playlistWsVO.getUid());
        result.setName(playlistWsVO.getName());
        result.setPlayCount(playlistWsVO.getPlays());
        result.setDtCreated(playlistWsVO.getInsertDate());
        result.setDtModificated(playlistWsVO.getUpdateDate());
        result.setLength(playlistWsVO.getDuration());
        result.setVisibility(playlistWsVO.getVisibility());
        result.setOffline(playlistWsVO.getOffline());
        result.setMediasAmount(MediaTypeEntityWrapper.wrapMediaAmount(result, playlistWsVO.getMediasAmount()));
		return result;
	}

    /**
     * getMediasAmount must not be null.
     */
    public static Playlist parsePlaylistDtoToPlaylist(final PlaylistDTO playlistDto, List<PlaylistMediaDTO> medias) throws Exception {
		Playlist playlist = new Playlist();
        playlist.setDtCreated(playlistDto.getInsertDate());
        playlist.setDtModificated(playlistDto.getUpdateDate());
        playlist.setLength(playlistDto.getDuration());
        playlist.setName(playlistDto.getName());
        playlist.setPlayCount(playlistDto.getPlays());
        playlist.setUid(playlistDto.getUid());
        playlist.setOffline(playlistDto.getOffline());
        playlist.setImages(PlaylistImageWrapper.wrapImageDTOList(playlistDto, playlistDto.getImages()));
		// Runs after the scalar fields are set, and every PlaylistMedia it builds points to this
		// playlist instance; medias must not be null.
		playlist.setMedias(PlaylistMediaWrapper.parsePlaylistMediaDTO(medias, playlist));
        playlist.setMediasAmount(MediaTypeEntityWrapper.wrapMediaAmount(playlist, playlistDto.getMediasAmount()));
		return playlist;
	}

    public static ArrayList<PlaylistDTO> wrapPlaylist(List<Playlist> playlist) throws Exception {
		ArrayList<PlaylistDTO> result = new ArrayList<PlaylistDTO>();
		if (playlist != null && !playlist.isEmpty()) {
			for (Playlist entity : playlist) {
				result.add(wrapDTO(entity));
			}
		}
		return result;
	}

    public static PlaylistDTO wrapDTO(Playlist playlist) throws Exception {
		PlaylistDTO result = new PlaylistDTO();
        result.setUid(playlist.getUid());
        result.setName(playlist.getName());
        result.setPlays(playlist.getPlayCount());
        result.setInsertDate(playlist.getDtCreated());
        result.setUpdateDate(playlist.getDtModificated());
        // The cast narrows the entity length to int.
        result.setDuration((int) playlist.getLength());
        result.setVisibility(playlist.getVisibility());
        result.setOffline(playlist.getOffline());
        // Two or three images are padded to four: [A, B] becomes [A, B, B, A] and [A, B, C]
        // becomes [A, B, C, A]; no images gives null.
        result.setImages(PlaylistImageWrapper.parsePlaylistImageList(playlist.getImages()));
        result.setMediasAmount(MediaTypeEntityWrapper.wrapMediaTypeEntity(playlist.getMediasAmount()));
		return result;
	}

}
