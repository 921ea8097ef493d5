/*
 * Base for tasks that save an album with its artist and genre link rows through three ORMLite DAOs
 * fixed at construction. Subclasses supply call() and reuse saveBatch.
 */
package br.com.selsafen.business.entities.album.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

public abstract class CallableAlbum<T> extends CallableDependency<T> {
	protected Dao<Album, ?> dao;
	
	protected Dao<AlbumGenre, ?> genreDao;
	protected Dao<AlbumArtist, ?> artistDao;

	public CallableAlbum(Dao<Album, ?> dao, Dao<AlbumGenre, ?> genreDao,
			Dao<AlbumArtist, ?> artistDao) {
		this.dao = dao;
		this.genreDao = genreDao;
		this.artistDao = artistDao;
	}

	/**
	 * Order matters here. createUids runs on both link lists before the album is persisted. Each
	 * list is then persisted separately, and the persisted lists replace those on the album
	 * returned by persistDependencyItem, not on the argument.
	 */
	public Album saveBatch(Album object) throws Exception {
		ArrayList<AlbumArtist> oldArtists = createUids(object.getArtists());
		ArrayList<AlbumGenre> oldGenres = createUids(object.getGenres());
		
		Album result = super.persistDependencyItem(dao, object);

		ArrayList<AlbumArtist> newArtists = super.persistDependencyList(
				artistDao, oldArtists);
		ArrayList<AlbumGenre> newGenres = super.persistDependencyList(
				genreDao, oldGenres);
		
		result.setArtists(newArtists);
		result.setGenres(newGenres);

		return result;
	}
}
