/*
 * Task that saves albums one at a time through the inherited saveBatch, collecting each returned
 * album in input order.
 */
package br.com.selsafen.business.entities.album.dao.callable;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllAlbum extends CallableAlbum<List<Album>> {
	private List<Album> list;

	public CallableSaveAllAlbum(List<Album> list, Dao<Album, ?> dao,
			Dao<AlbumGenre, ?> genreDao, Dao<AlbumArtist, ?> artistDao) {
		super(dao, genreDao, artistDao);
		this.list = list;
	}

	@Override
	public List<Album> call() throws Exception {
		List<Album> result = null;

		// A null or empty input list yields null rather than an empty list, so callers must
		// null-check the result.
		if ((list != null) && (!(list.isEmpty()))) {
			result = new ArrayList<Album>();

			for (Album vo : list) {
				result.add(saveBatch(vo));
			}
		}

		return result;
	}

}
