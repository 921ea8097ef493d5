package br.com.selsafen.business.entities.playlist.helper;

import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.wrapper.MediaWrapper;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistMediaWrapper;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe helper para salvar as playlists do menu favoritos.
 */
public class PlaylistDependenceHelper {

	/**
	 * Salva as playlists do menu favoritos no banco local.
	 * @param playlistDTO playlist que sera persistida.
	 * @param medias midias da playlist.
	 */
	public static void saveFavoritePlaylist(final PlaylistDTO playlistDTO, final List<PlaylistMediaDTO> medias){
		/*
		 * persistindo em uma thread para não bloquear a ui
		 */
		Thread t = new Thread(){
			
			@Override
			public void run() {
				try {
					// A null medias list throws here and ends in the log below, with nothing
					// saved.
					List<PlaylistMediaDTO> mediasToCheck = new ArrayList<PlaylistMediaDTO>(medias);
					//substituindo as mídias pelas que já existem no banco local.
					mediasToCheck = checkMedias(mediasToCheck);
					Playlist playlist = PlaylistWrapper.parsePlaylistDtoToPlaylist(playlistDTO, mediasToCheck);
					PlaylistDao playlistDAO = new PlaylistDao(DatabaseManager.getInstance());
					playlistDAO.save(playlist);
				} catch (Exception e) {
					Log.e(PlaylistDependenceHelper.class.getSimpleName(), "Nao foi possivel salvar a playlist.", e);
				}
			}
			
		};
		
		// Returns at once and the save finishes later on the new thread, so a read made right
		// after may not find the playlist yet.
		t.start();
		
	}

	/**
	 * Verfica se existe no banco local informações da lista de mídias.
	 * @param playlistMedias lista de mídias que serão persistidas.
	 * @return lista com as referencias das mídias existentes no banco.
	 */
	private static List<PlaylistMediaDTO> checkMedias(List<PlaylistMediaDTO> playlistMedias) throws Exception {
		// Null or empty input is returned unchanged.
		if((playlistMedias == null) || (playlistMedias.isEmpty()))
			return playlistMedias;
		List<PlaylistMediaDTO> resultList = new ArrayList<PlaylistMediaDTO>();
		/**
		 * Buscando no banco local as mídias referenciadas pelos MediaVO
		 */
		MediaDao mediaDao = new MediaDao(DatabaseManager.getInstance());
		for(int i = 0, len = playlistMedias.size(); i < len; i++){
			// Entries without a MediaVO are dropped from the result.
			if(playlistMedias.get(i).getMediaVO() != null){
				Media media = mediaDao.findByPrimaryKey(playlistMedias.get(i).getMediaVO().getUid());
				// A media already stored locally is rebuilt from the stored row. Otherwise the
				// incoming entry is kept. Input order is preserved.
				if(media != null){
					MediaDTO mediaDTO = MediaWrapper.wrapMedia(media);
					resultList.add(PlaylistMediaWrapper.wrap(mediaDTO));
				}else
					resultList.add(playlistMedias.get(i));
			}
		}
		
		playlistMedias = resultList;
		
		return playlistMedias;
	}
}
