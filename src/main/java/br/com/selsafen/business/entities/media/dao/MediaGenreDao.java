package br.com.selsafen.business.entities.media.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaGenre;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMlite DAO to manage persistence.
 */
public class MediaGenreDao extends BaseDao<MediaGenre> {
	
	/**
	 * Constructor.
	 * 
	 * @param dbManager
	 * @throws Exception
	 */
	public MediaGenreDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(MediaGenre.class));
	}

	/**
	 * List MediaGenre by Media object
	 * 
	 * @param media
	 *            Media object
	 */
	public List<MediaGenre> findByMedia(Media media) throws SQLException {
		// Filters on the literal "media_id" column of MediaGenre. Called for every Media loaded
		// through MediaDao.
		return dao.queryForEq("media_id", media.getUid());
	}

	/**
	 * MediaDao passes this into the batch save callables as genreDao.
	 */
	public Dao<MediaGenre, ?> getDao() {
		return dao;
	}

}
