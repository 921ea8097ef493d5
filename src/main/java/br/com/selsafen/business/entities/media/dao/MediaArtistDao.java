package br.com.selsafen.business.entities.media.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaArtist;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMlite DAO to manage persistence.
 */
public class MediaArtistDao extends BaseDao<MediaArtist> {

	/**
	 * Constructor.
	 * 
	 * @param dbManager
	 * @throws Exception
	 */
	public MediaArtistDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(MediaArtist.class));
	}

	/**
	 * List MediaArtist by Media object
	 * 
	 * @param media
	 *            Media object
	 * @return return relationship list item
	 * @throws SQLException
	 *             throws SQLException
	 */
	public List<MediaArtist> findByMedia(Media media) throws SQLException {
		// Filters on the literal "media_id" column. media must be non-null or getUid throws.
		return dao.queryForEq("media_id", media.getUid());
	}

	/**
	 * List MediaArtist by Artist object; offset and limit both 0 means no paging
	 * 
	 * @param artist
	 *            Artist object
	 * @return return relationship list item
	 * @throws Exception
	 *             throws Exception
	 */
	public synchronized List<MediaArtist> findByArtist(Artist artist, int offset, int limit) throws Exception {
		List<MediaArtist> result;

		// Only offset 0 with limit 0 returns every row. Offset 20 with limit 10, for example,
		// returns rows 21 to 30 of the artist's links.
		if (offset == 0 && limit == 0) {
			result = dao.queryForEq("artist_id", artist.getUid());

		} else {
			QueryBuilder<MediaArtist, ?> builder = dao.queryBuilder();
			builder.where().eq("artist_id", artist.getUid());
			builder.offset((long) offset);
			builder.limit((long) limit);

			result = dao.query(builder.prepare());
		}
		return result;
	}

	/**
	 * MediaDao hands this to CallableSaveMedia and CallableSaveAllMedia before a batch save.
	 */
	public Dao<MediaArtist, ?> getDao() {
		return dao;
	}
}
