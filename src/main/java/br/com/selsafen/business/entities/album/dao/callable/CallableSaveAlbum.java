/*
 * Task that saves the single album captured at construction, together with its artist and genre
 * links. call() delegates to the inherited saveBatch and returns the album that method yields.
 */
package br.com.selsafen.business.entities.album.dao.callable;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;

import com.j256.ormlite.dao.Dao;

public class CallableSaveAlbum extends CallableAlbum<Album> {
	private Album object;

	public CallableSaveAlbum(Album object, Dao<Album, ?> dao,
			Dao<AlbumGenre, ?> genreDao, Dao<AlbumArtist, ?> artistDao) {
		super(dao, genreDao, artistDao);
		this.object = object;
	}

	@Override
	public Album call() throws Exception {
		return saveBatch(object);
	}

}
