package br.com.selsafen.business.entities.playlist.helper;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistMediaWrapper;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe helper pra fazer parser das playlists a partir dos dados locais.
 */
public class PlaylistFileParserHelper {

	/**
	 * Retorna o {@link PlaylistMinhasPlaylistsDTO} com as playlists locais.
	 * @return Lista contenda as playlists que estaram disponiveis para o user offline
	 */
	public static PlaylistMinhasPlaylistsDTO getPlaylistMinhasPlaylistsDTO() {
		// Returns null only when the local media id list exists and is empty; a null list does not
		// stop the lookup.
		if ((LocalFilesManager.getInstancia().getLocalMediaIDList() != null) && (LocalFilesManager.getInstancia().getLocalMediaIDList().size() == 0)) {
			return null;
		}
		PlaylistMinhasPlaylistsDTO playlistDTO = null;
		// On an exception the result is null.
		try {
			List<Playlist> playlistList = LocalFilesManager.getInstancia().getPlaylistList();
			playlistDTO = new PlaylistMinhasPlaylistsDTO();
			List<PlaylistDTO> playlistListDTO = PlaylistWrapper.wrapPlaylist(playlistList);
			// Filtrando as playlist e apecas colocando as playlist que estao disponiveis para o modo offline.
			List<PlaylistDTO> filteredPlaylistListDTO = new ArrayList<PlaylistDTO>();
			for (PlaylistDTO filteredPlaylistDTO : playlistListDTO) {
				// Only playlists marked offline are returned.
				if (filteredPlaylistDTO.getOffline()) {
					filteredPlaylistListDTO.add(filteredPlaylistDTO);
				}
			}
			
			playlistDTO.addAll(filteredPlaylistListDTO);
		} catch (Exception e) {
			playlistDTO = null;
		}

		return playlistDTO;
	}

	public static PlaylistPageDTO getPlaylistPageDTO(String playlistUid) {
		// Same rule as above: only an existing, empty local media list returns null early.
		if ((LocalFilesManager.getInstancia().getLocalMediaIDList() != null) && (LocalFilesManager.getInstancia().getLocalMediaIDList().size() == 0)) {
			return null;
		}
		PlaylistPageDTO playlistPage = null;
		try {
			playlistPage = new PlaylistPageDTO();
			PlaylistDao playlistDAO = new PlaylistDao(DatabaseManager.getInstance());
			
			// If the lookup yields null, a later call fails and the catch returns null.
			Playlist playlist = playlistDAO.findByPrimaryKey(playlistUid);
			
			PlaylistDTO playlistDTO = PlaylistWrapper.wrapDTO(playlist);
			
			playlistPage.setPlaylist(playlistDTO);
			
			List<PlaylistMediaDTO> playlistMediaDTOList = PlaylistMediaWrapper.wrapPlaylistMediaList((List) playlist.getMedias());
			
			//Filtrando as midias que estao disponiveis localmente.
			List<PlaylistMediaDTO> playlistMediaDTOFiltered = new ArrayList<PlaylistMediaDTO>();
			// Keeps only media whose uid is in the local media id list, in their original order.
			for (PlaylistMediaDTO pmDTO : playlistMediaDTOList) {
				if(LocalFilesManager.getInstancia().getLocalMediaIDList().contains(pmDTO.getMediaVO().getUid())){
					playlistMediaDTOFiltered.add(pmDTO);
				}
			}
			
			playlistPage.setMedias(playlistMediaDTOFiltered);
			
		} catch (Exception e) {
			// Any failure returns null, never a partly filled page.
			playlistPage = null;
		}

		return playlistPage;
	}

}
