/*
 * Stores and loads Album rows, filling each loaded album's artists and genres from the AlbumArtist
 * and AlbumGenre link tables. Reads delegate to BaseDao or to the two link DAOs, then call
 * setDependencies on each album, which costs two extra queries per album. Writes run
 * CallableSaveAlbum or CallableSaveAllAlbum through ORMLite callBatchTasks, passing the album DAO
 * and both link DAOs. Those link DAOs are cached by getDaoOrmLite, which each save path calls
 * first. The public find, list and save methods are synchronized on this instance.
 */
package br.com.selsafen.business.entities.album.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.dao.callable.CallableSaveAlbum;
import br.com.selsafen.business.entities.album.dao.callable.CallableSaveAllAlbum;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;
import br.com.selsafen.business.entities.album.interfaces.IAlbumChildren;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlbumDAO extends BaseDao<Album> {
	
	/**
	 * Link-table helpers used for album_id lookups and for the paged artist and genre queries.
	 */
	private AlbumArtistDao albumArtistDao;
	private AlbumGenreDao albumGenreDao;
	/**
	 * Raw ORMLite DAOs of the link tables. They stay null until getDaoOrmLite copies them from the
	 * helpers.
	 */
	private Dao<AlbumArtist, ?> artistDao;
	private Dao<AlbumGenre, ?> genreDao;
	
	public AlbumDAO(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(Album.class));
		this.albumArtistDao = new AlbumArtistDao(dbManager);
		this.albumGenreDao = new AlbumGenreDao(dbManager);
	}
	
	@Override
	public synchronized Album save(Album object) throws Exception {
		getDaoOrmLite();
		// getDaoOrmLite must run first; otherwise the callable would receive null link DAOs on the
		// first save.
		return dao.callBatchTasks(new CallableSaveAlbum(object, dao, genreDao, artistDao));
	}
	@Override
	public synchronized List<Album> saveAll(List<Album> list) throws Exception {
		getDaoOrmLite();
		return dao.callBatchTasks(new CallableSaveAllAlbum(list, dao, genreDao, artistDao));
	}
	
	@Override
	public synchronized Album findByPrimaryKey(String id) throws Exception {
		// If the base lookup yields null, setDependencies returns early and null is passed back
		// unchanged.
		Album result = super.findByPrimaryKey(id);
		setDependencies(result);
		return result;
	}
	
	@Override
	public synchronized Album findByStringField(String field, Object value) throws Exception {
		Album result = super.findByStringField(field, value);
		setDependencies(result);
		return result;
	}
	
	public synchronized List<Album> findByArtist(Artist artist, int beginIndex, int size) throws Exception{
		// Paging counts link rows, not albums. For example, 10 and 5 load link rows 11 to 15, and
		// 0 and 0 load every link row for the artist, each album then costing two more queries.
		List<AlbumArtist> resultAlbums = albumArtistDao.findByArtist(artist, beginIndex, size);
		List<Album> result = getNestedAlbums(resultAlbums);
		setDependenciesList(result);
		return result;
	}
	
	public synchronized List<Album> findByGenre(GenreRelated genre, int beginIndex, int size) throws Exception{
		List<AlbumGenre> resultGenres = albumGenreDao.findByGenre(genre, beginIndex, size);
		List<Album> result = getNestedAlbums(resultGenres);
		setDependenciesList(result);
		return result;
	}
	
	/**
	 * Keeps the link-row order. Null or empty input gives an empty list, never null. An album
	 * linked twice appears twice.
	 */
	protected List<Album> getNestedAlbums(List<? extends IAlbumChildren> albumList){
		List<Album> result = new ArrayList<>();
		if(albumList != null && !albumList.isEmpty()){
			for (IAlbumChildren ma : albumList) {
				result.add(ma.getAlbum());
			}
		}
		
		return result;
	}
	
	@Override
	public synchronized List<Album> list(int extraPosition, int size) throws Exception {
		List<Album> result = super.list(extraPosition, size);
		setDependenciesList(result);
		return result;
	}

	@Override
	public synchronized List<Album> selectAll() throws Exception {
		List<Album> result = super.selectAll();
		setDependenciesList(result);
		return result;
	}
	
	private void setDependenciesList(List<Album> list) throws Exception{
		// Null or empty lists are left as they are, so callers may get null back from the base
		// methods.
		if(list != null && !list.isEmpty()){
			for (Album vo : list) {
				setDependencies(vo);
			}
		}
	}
	
	private void setDependencies(Album album) throws SQLException {
		if(album == null){
			return;
		}
		// Both lookups use album.getUid(), and each replaces whatever artists or genres the album
		// already held.
		album.setArtists(albumArtistDao.findByAlbum(album));
		album.setGenres(albumGenreDao.findByAlbum(album));
	}
	
	// Lazily caches the ORMLite DAOs of the relation tables used by the save callables
	private void getDaoOrmLite(){
		if(artistDao == null){
			artistDao = albumArtistDao.getDao();
		}
		if(genreDao == null){
			genreDao = albumGenreDao.getDao();
		}
	}
}
