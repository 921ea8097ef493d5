/*
 * Saves a list of playlists inside one batch task by running saveBatch on each element in order.
 * PlaylistDao.saveAll builds this callable with the ORM DAOs it prepared and runs it through
 * callBatchTasks.
 */
package br.com.selsafen.business.entities.playlist.dao.callable;

import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistImage;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllPlaylist extends CallablePlaylist<List<Playlist>> {

	private List<Playlist> list;

	public CallableSaveAllPlaylist(List<Playlist> list,
			Dao<Playlist, ?> playlistDao,
			Dao<PlaylistMedia, ?> playlistMediaDao,
			Dao<PlaylistImage, ?> daoPlaylistImage, Dao<Image, ?> daoImage,
			Dao<Media, ?> mediaDao, Dao<MediaTypeEntity, ?> mediaAmountDao) {
		super(playlistDao, playlistMediaDao, daoPlaylistImage, daoImage, mediaDao, mediaAmountDao);
		this.list = list;
	}

	@Override
	public List<Playlist> call() throws Exception {
		// Stays null for a null or empty input list, so callers receive null rather than an empty
		// list.
		ArrayList<Playlist> result = null;
		if (list != null && !list.isEmpty()) {
			result = new ArrayList<Playlist>();
			for (Playlist vo : list) {
				// An exception from any playlist stops the loop and propagates, so the playlists
				// after it are not saved.
				result.add(super.saveBatch(vo));
			}
		}
		return result;
	}

}
