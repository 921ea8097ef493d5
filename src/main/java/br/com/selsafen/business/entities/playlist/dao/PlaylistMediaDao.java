/*
 * Reads playlist-media link rows by matching a single column against the uid of a playlist or a
 * media item. PlaylistDao uses findByPlaylist to attach medias after load, and takes the raw ORM
 * DAO through getDao for its save callables.
 */
package br.com.selsafen.business.entities.playlist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PlaylistMediaDao extends BaseDao<PlaylistMedia> {

	public PlaylistMediaDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.<PlaylistMedia, String>getDaoOrm(PlaylistMedia.class));
	}

	public List<PlaylistMedia> findByPlaylist(Playlist playlist)
			throws SQLException {
		// Matches the playlist_id column against the playlist uid; a null playlist throws before
		// any query runs.
		return dao.queryForEq("playlist_id", playlist.getUid());
	}

	public List<PlaylistMedia> findByMedia(Media media) throws SQLException {
		return dao.queryForEq("media_id", media.getUid());
	}

	/**
	 * PlaylistDao reads this once to fill its lazily set playlistmediaDao field.
	 */
	public Dao<PlaylistMedia, ?> getDao() {
		return this.dao;
	}

}
