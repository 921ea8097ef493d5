/*
 * Saves a single playlist and its dependencies by running saveBatch inside a batch task.
 * PlaylistDao.save creates one of these per call with its prepared ORM DAOs and passes it to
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

public class CallableSavePlaylist extends CallablePlaylist<Playlist> {

	private Playlist playlist;

	public CallableSavePlaylist(Playlist playlist, Dao<Playlist, ?> playlistDao,
			Dao<PlaylistMedia, ?> playlistMediaDao,
			Dao<PlaylistImage, ?> daoPlaylistImage, Dao<Image, ?> daoImage,
			Dao<Media, ?> mediaDao, Dao<MediaTypeEntity, ?> mediaAmountDao) {
		super(playlistDao, playlistMediaDao, daoPlaylistImage, daoImage, mediaDao, mediaAmountDao);
		this.playlist = playlist;
	}

	@Override
	public Playlist call() throws Exception {
		// The playlist returned carries the link lists and media amounts as persisted, not the
		// objects that were passed in.
		return super.saveBatch(playlist);
	}

}
