/*
 * Reads playlist-image link rows by matching a single column against the uid of a playlist or an
 * image. PlaylistDao uses findByPlaylist to attach images after loading a playlist, and getDao
 * exposes the raw ORM DAO.
 */
package br.com.selsafen.business.entities.playlist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistImage;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PlaylistImageDao extends BaseDao<PlaylistImage> {

	public PlaylistImageDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.<PlaylistImage, String>getDaoOrm(PlaylistImage.class));
	}

	public List<PlaylistImage> findByPlaylist(Playlist playlist)
			throws SQLException {
		// Matches the playlist_id column against the playlist uid; the playlist must not be null.
		return dao.queryForEq("playlist_id", playlist.getUid());
	}

	public List<PlaylistImage> findByImage(Image image) throws SQLException {
		return dao.queryForEq("media_id", image.getUid());
	}

	/**
	 * Hands out the raw ORM DAO so callers can run queries this class does not wrap.
	 */
	public Dao<PlaylistImage, ?> getDao() {
		return this.dao;
	}

}
