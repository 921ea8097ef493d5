/*
 * Reads the album-genre link table through the ORMLite DAO that DatabaseManager supplies for
 * AlbumGenre. It looks rows up by album_id, or by genre_id with optional offset and limit paging,
 * and exposes the raw DAO so AlbumDAO's save callables can write links.
 */
package br.com.selsafen.business.entities.album.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class AlbumGenreDao extends BaseDao<AlbumGenre> {

	public AlbumGenreDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(AlbumGenre.class));
	}
	/**
	 * album must be non-null. Its uid is compared with album_id, and no match gives an empty list.
	 */
	public List<AlbumGenre> findByAlbum(Album album) throws SQLException {
		return dao.queryForEq("album_id", album.getUid());
	}
	
	public synchronized List<AlbumGenre> findByGenre(GenreRelated genre, int beginIndex, int size) throws Exception {
		List<AlbumGenre> list;
		// offset and size both zero means no paging
		if(beginIndex == 0 && size == 0){
			list = dao.queryForEq("genre_id", genre.getUid());
		}else{
			// Used for any pair other than 0 and 0. For example, beginIndex 30 and size 15 skip 30
			// matching rows and return up to 15, so 0 and 15 would give the first 15.
			QueryBuilder<AlbumGenre, ?> qb = dao.queryBuilder();
			qb.where().eq("genre_id", genre.getUid());
			qb.offset(Long.valueOf(beginIndex));
			qb.limit(Long.valueOf(size));
			list = dao.query(qb.prepare());
		}
		return list;
	}
	/**
	 * Handed to AlbumDAO, which caches it for its batch save callables.
	 */
	public Dao<AlbumGenre,?> getDao() {
		return this.dao;
	}
}
