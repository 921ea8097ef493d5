package br.com.selsafen.business.entities.media.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMlite DAO to manage persistence.
 */
public class MediaAlbumDao extends BaseDao<MediaAlbum> {

	/**
	 * Constructor.
	 * 
	 * @param dbManager
	 * @throws Exception
	 */
	public MediaAlbumDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(MediaAlbum.class));
	}

	/**
	 * List MediaAlbum by Media object
	 * 
	 * @param media
	 *            Media object
	 * @return return relationship list item
	 * @throws SQLException
	 *             throws SQLException
	 */
	public List<MediaAlbum> findByMedia(Media media) throws SQLException {
		// Matches on the literal column name "media_id", so it must stay in step with the
		// MediaAlbum mapping. media must be non-null or getUid throws.
		return dao.queryForEq("media_id", media.getUid());
	}

	/**
	 * List MediaAlbum by Album object; offset and limit both 0 means no paging
	 * 
	 * @param album
	 *            Album object
	 * @return return relationship list item
	 * @throws Exception
	 *             throws Exception
	 */
	public synchronized List<MediaAlbum> findByAlbum(Album album, int offset, int limit) throws Exception {
		List<MediaAlbum> result;

		// Only the exact pair (0, 0) skips paging. (0, 10), for example, still goes through the
		// builder and returns the first 10 rows.
		if (offset == 0 && limit == 0) {
			result = dao.queryForEq("album_id", album.getUid());
			
		} else {
			QueryBuilder<MediaAlbum, ?> builder = dao.queryBuilder();
			builder.where().eq("album_id", album.getUid());
			builder.offset((long) offset);
			builder.limit((long) limit);

			result = dao.query(builder.prepare());
		}
		return result;
	}

	/**
	 * Exposes the underlying ORMLite DAO so MediaDao can pass it into the batch save callables.
	 */
	public Dao<MediaAlbum, ?> getDao() {
		return dao;
	}

}
