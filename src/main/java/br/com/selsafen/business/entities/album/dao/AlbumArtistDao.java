/*
 * Reads the album-artist link table through the ORMLite DAO that DatabaseManager supplies for
 * AlbumArtist. Rows are selected by album_id or by artist_id, and only the artist query can be
 * paged with an offset and limit.
 */
package br.com.selsafen.business.entities.album.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.artist.entity.Artist;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class AlbumArtistDao extends BaseDao<AlbumArtist> {

	public AlbumArtistDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(AlbumArtist.class));
	}
	
	/**
	 * album must be non-null. Its uid is matched against album_id, and ORMLite returns an empty
	 * list when nothing matches.
	 */
	public List<AlbumArtist> findByAlbum(Album album) throws SQLException {
		return dao.queryForEq("album_id", album.getUid());
	}
	
	public synchronized List<AlbumArtist> findByArtist(Artist artist, int beginIndex, int size) throws Exception {
		List<AlbumArtist> list;
		// offset and size both zero means no paging
		if(beginIndex == 0 && size == 0){
			list = dao.queryForEq("artist_id", artist.getUid());
		}else{
			// Any pair other than 0 and 0 is paged. For example, beginIndex 20 and size 10 skip 20
			// matching rows and return at most the next 10, while 0 and 5 return the first 5.
			QueryBuilder<AlbumArtist, ?> qb = dao.queryBuilder();
			qb.where().eq("artist_id", artist.getUid());
			qb.offset(Long.valueOf(beginIndex));
			qb.limit(Long.valueOf(size));
			list = dao.query(qb.prepare());
		}
		return list;
	}

	/**
	 * Exposes the raw ORMLite DAO so AlbumDAO can pass it to its save callables.
	 */
	public Dao<AlbumArtist,?> getDao() {
		return this.dao;
	}
}
