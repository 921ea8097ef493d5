/*
 * Saves and loads playlists together with their media and image link rows. Each save builds a
 * callable with all the needed ORM DAOs and runs it through ORMLite's callBatchTasks, so the
 * playlist and its dependencies are written as one batch. Each read calls the base query, then
 * fills the medias and images of every playlist found by querying the two link DAOs by playlist
 * uid. The public overrides are synchronized on this instance, so saves and reads through one
 * PlaylistDao do not interleave.
 */
package br.com.selsafen.business.entities.playlist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.media.dao.MediaTypeEntityDao;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.playlist.dao.callable.CallableSaveAllPlaylist;
import br.com.selsafen.business.entities.playlist.dao.callable.CallableSavePlaylist;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistImage;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PlaylistDao extends BaseDao<Playlist> {

	/**
	 * Filled from mediaTypeEntityDao by getDaoOrmLite on every save; it stays null until the first
	 * save and is handed to the callables for writing media amounts.
	 */
	private Dao<MediaTypeEntity, ?> mediaAmountDao;
	/**
	 * Raw ORM DAO for link rows, distinct from the wrapper playlistMediaDao below; it is null
	 * after construction and set lazily by getDaoOrmLite.
	 */
	private Dao<PlaylistMedia, ?> playlistmediaDao;
	private PlaylistMediaDao playlistMediaDao;
	private PlaylistImageDao playlistImageDao;
	private Dao<PlaylistImage, ?> daoPlaylistImage;
	private Dao<Image, ?> daoImage;
	private Dao<Media, ?> mediaDao;
	private MediaTypeEntityDao mediaTypeEntityDao;

	public PlaylistDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.<Playlist, String>getDaoOrm(Playlist.class));
		this.playlistMediaDao = new PlaylistMediaDao(dbManager);
		this.playlistImageDao = new PlaylistImageDao(dbManager);
		this.daoPlaylistImage = dbManager.getDaoOrm(PlaylistImage.class);
		this.daoImage = dbManager.getDaoOrm(Image.class);
		this.mediaDao = dbManager.getDaoOrm(Media.class);
		this.mediaTypeEntityDao = new MediaTypeEntityDao(dbManager);
	}

	@Override
	public synchronized Playlist save(Playlist object) throws Exception {
		// Must run before the callable is built, because the callable copies playlistmediaDao and
		// mediaAmountDao, which are null until this call sets them.
		getDaoOrmLite();
		return dao.callBatchTasks(
				new CallableSavePlaylist(object, dao, playlistmediaDao,
						daoPlaylistImage, daoImage, mediaDao, mediaAmountDao));
	}

	@Override
	public synchronized List<Playlist> saveAll(List<Playlist> list)
			throws Exception {
		getDaoOrmLite();
		return dao.callBatchTasks(new CallableSaveAllPlaylist(list, dao,
				playlistmediaDao, daoPlaylistImage, daoImage, mediaDao,
				mediaAmountDao));
	}

	@Override
	public synchronized Playlist findByPrimaryKey(String id) throws Exception {
		// A null result from the base lookup passes through, because setDependencies skips null.
		Playlist result = super.findByPrimaryKey(id);
		this.setDependencies(result);
		return result;
	}

	@Override
	public synchronized Playlist findByStringField(String field, Object value)
			throws Exception {
		Playlist result = super.findByStringField(field, value);
		this.setDependencies(result);
		return result;
	}

	@Override
	public synchronized List<Playlist> list(int offset, int size)
			throws Exception {
		List<Playlist> result = super.list(offset, size);
		this.setDependenciesList(result);
		return result;
	}

	@Override
	public synchronized List<Playlist> selectAll() throws Exception {
		List<Playlist> result = super.selectAll();
		this.setDependenciesList(result);
		return result;
	}

	/**
	 * A null or empty list is left untouched; otherwise each playlist gets its links loaded with
	 * one pair of queries per playlist.
	 */
	private void setDependenciesList(List<Playlist> list) throws Exception {
		if (list != null && !list.isEmpty()) {
			for (Playlist vo : list) {
				setDependencies(vo);
			}
		}
	}

	private void setDependencies(Playlist playlist) throws SQLException {
		if (playlist != null) {
			// Each list is reloaded from the database, replacing whatever the playlist object held
			// before.
			playlist.setMedias(playlistMediaDao.findByPlaylist(playlist));
			playlist.setImages(playlistImageDao.findByPlaylist(playlist));
		}
	}

	/**
	 * Sets playlistmediaDao only once, but reassigns mediaAmountDao on every call while
	 * mediaTypeEntityDao is non-null.
	 */
	private void getDaoOrmLite() {
		if (playlistmediaDao == null) {
			playlistmediaDao = playlistMediaDao.getDao();
		}

		if (mediaTypeEntityDao != null) {
			mediaAmountDao = mediaTypeEntityDao.getDao();
		}
	}

}
