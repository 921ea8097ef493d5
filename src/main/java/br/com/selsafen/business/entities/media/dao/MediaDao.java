/*
 * Loads and saves Media records with their album, artist, genre, lyric and permission links. Reads
 * go through the inherited base DAO or through the album and artist link DAOs, and then
 * setDependencies fills each found Media's album, artist and genre lists with one query per link
 * type. Writes pass the raw ORMLite DAOs to a save callable that runs inside the Media DAO's
 * callBatchTasks. The public methods that touch the DAO fields are synchronized on this instance,
 * so only one of them uses those fields at a time.
 */
package br.com.selsafen.business.entities.media.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.lyric.dao.LyricDAO;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.dao.callable.CallableSaveAllMedia;
import br.com.selsafen.business.entities.media.dao.callable.CallableSaveMedia;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;
import br.com.selsafen.business.entities.media.entity.MediaPermission;
import br.com.selsafen.business.entities.media.interfaces.IMediaChildren;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMlite DAO to manage persistence.
 */
public class MediaDao extends BaseDao<Media> {

	/**
	 * Raw ORMLite DAOs handed to the save callables; they stay null until getDaoOrmLite copies
	 * them from the helper DAOs below on the first save or saveAll.
	 */
	private Dao<MediaAlbum, ?> albumDao;
	private Dao<MediaArtist, ?> artistDao;
	private Dao<MediaGenre, ?> genreDao;
	private Dao<LyricVO, ?> lyricDao;
	private Dao<MediaPermission, ?> permissionDao;

	/**
	 * Helper DAOs built once in the constructor from the same DatabaseManager; they run the link
	 * queries for reads and supply the raw DAOs for writes.
	 */
	private MediaArtistDao mediaArtistDao;
	private MediaAlbumDao mediaAlbumDao;
	private MediaGenreDao mediaGenreDao;
	private LyricDAO mediaLyricDao;
	private MediaPermissionDao mediaPermissionDao;
	
	/**
	 * Constructor.
	 * 
	 * @param dbManager
	 * @throws Exception
	 */
	public MediaDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(Media.class));
		
		mediaArtistDao = new MediaArtistDao(dbManager);
		mediaAlbumDao = new MediaAlbumDao(dbManager);
		mediaGenreDao = new MediaGenreDao(dbManager);
		mediaLyricDao = new LyricDAO(dbManager);
		mediaPermissionDao = new MediaPermissionDao(dbManager);
	}

	/**
	 * Save Media VO and its dependencies
	 * @param object
	 * @return
	 * @throws Exception
	 */
	@Override
	public synchronized Media save(Media object) throws Exception {
		// Must run before the callable is built, because on the first save the raw DAO fields are
		// still null and would be passed on as null.
		getDaoOrmLite();
		
		// The whole save (lyric, media row, links and permissions) runs as one callBatchTasks call
		// on the Media DAO, and the result is the Media that the callable rebuilt.
		Media result = dao.callBatchTasks(new CallableSaveMedia(
				object,
				dao, 
				albumDao,
				artistDao,
				genreDao, 
				lyricDao,
				permissionDao));
		return result;
	}
	
	/**
	 * Save all Media VO
	 * @param list
	 * @return
	 * @throws Exception
	 */
	@Override
	public synchronized List<Media> saveAll(List<Media> list) throws Exception {
		List<Media> result;
		getDaoOrmLite();
		
		// Each Media in the list is saved in turn inside a single callBatchTasks call; a null or
		// empty list yields an empty result.
		result = dao.callBatchTasks(new CallableSaveAllMedia(
				list, 
				dao,
				albumDao,
				artistDao,
				genreDao,
				lyricDao,
				permissionDao));
		
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.business.base.dao.BaseDao#findByPrimaryKey(java.lang.String)
	 */
	@Override
	public synchronized Media findByPrimaryKey(String id) throws Exception {
		Media result = super.findByPrimaryKey(id);
		// A missing row returns null without running any link queries.
		if (result != null) {
			setDependencies(result);
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.business.base.dao.BaseDao#findByStringField(java.lang.String, java.lang.Object)
	 */
	@Override
	public synchronized Media findByStringField(String field, Object value) throws Exception {
		Media result = super.findByStringField(field, value);
		if (result != null) {
			setDependencies(result);
		}

		return result;
	}

	/**
	 * Seek the Media objects by its artists
	 * 
	 * @param artist
	 * @param offset
	 * @param limit
	 * @return
	 * @throws Exception 
	 */
	public synchronized List<Media> findByArtist(Artist artist, int offset, int limit) throws Exception {
		// seek for mediaArtist 
		List<MediaArtist> resultMedias = mediaArtistDao.findByArtist(artist, offset, limit);
		// Each MediaArtist row gives one Media, so offset and limit count link rows: offset 10
		// with limit 5 returns the artist's 11th to 15th links, and 0 with 0 returns all of them.
		List<Media> result = getNestedMedias(resultMedias);
		setDependenciesList(result);
		
		return result;
	}

	/**
	 * Seek the Media objects by its albums
	 * 
	 * @param album
	 * @throws Exception
	 */
	public synchronized List<Media> findByAlbum(Album album, int offset, int limit) throws Exception {
		List<MediaAlbum> resultMedias = mediaAlbumDao.findByAlbum(album, offset, limit);
		List<Media> result = getNestedMedias(resultMedias);
		setDependenciesList(result);

		return result;
	}

	/**
	 * @param list
	 * @return
	 */
	protected List<Media> getNestedMedias(List<? extends IMediaChildren> list) {
		// Collects getMedia from each link in list order; a null or empty list gives an empty
		// list, never null.
		List<Media> result = new ArrayList<Media>();

		if (list != null && !list.isEmpty()) {
			for (IMediaChildren ma : list) {
				result.add(ma.getMedia());
			}
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.business.base.dao.BaseDao#list(int, int)
	 */
	@Override
	public synchronized List<Media> list(int offset, int size) throws Exception {
		List<Media> result = super.list(offset, size);

		setDependenciesList(result);

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.business.base.dao.BaseDao#selectAll()
	 */
	@Override
	public synchronized List<Media> selectAll() throws Exception {
		List<Media> result =  super.selectAll();

		setDependenciesList(result);

		return result;
	}


	/**
	 * Seta as dependencias de cada objeto de uma lista
	 * 
	 * @param list
	 * @throws Exception
	 */
	private void setDependenciesList(List<Media> list) throws Exception {
		if (list != null && !list.isEmpty()) {
			for (Media vo : list) {
				setDependencies(vo);
			}
		}
	}

	/**
	 * Seta as dependencias de um objeto
	 * 
	 * @param media
	 * @throws SQLException
	 */
	private void setDependencies(Media media) throws SQLException {
		// Three queries on the media uid replace the album, artist and genre lists; the lyric and
		// permissions are left as loaded.
		media.setAlbum(mediaAlbumDao.findByMedia(media));
		media.setArtists(mediaArtistDao.findByMedia(media));
		media.setGenres(mediaGenreDao.findByMedia(media));
	}

	/**
	 * Assists the transaction
	 */
	private void getDaoOrmLite() {
		// Each raw DAO is copied only while its field is null, so later saves reuse the same
		// objects.
		if (albumDao == null) {
			albumDao = mediaAlbumDao.getDao();
		}

		if (artistDao == null) {
			artistDao = mediaArtistDao.getDao();
		}

		if (genreDao == null) {
			genreDao = mediaGenreDao.getDao();
		}
		
		if (lyricDao == null) {
			lyricDao = mediaLyricDao.getDao();
		}

		if (permissionDao == null) {
			permissionDao = mediaPermissionDao.getDao();
		}
	}
}
