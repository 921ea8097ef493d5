/*
 * Holds the save logic shared by the Media callables. It keeps six raw ORMLite DAOs, and saveBatch
 * writes one Media with its lyric, link lists and permissions through the inherited persist
 * helpers. Subclasses decide how many Media objects go through saveBatch within one call().
 */
package br.com.selsafen.business.entities.media.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * Class responsable for transactions
 * 
 *
 * @param <T>
 */
public abstract class CallableMedia<T> extends CallableDependency<T> {

	/**
	 * Set once by the constructor. saveBatch uses the media, album, artist and genre DAOs on every
	 * save, and the lyric and permission DAOs only when the Media has those values.
	 */
	protected Dao<Media, ?> dao;
	protected Dao<MediaAlbum, ?> albumDao;
	protected Dao<MediaArtist, ?> artistDao;
	protected Dao<MediaGenre, ?> genreDao;
	protected Dao<LyricVO, ?> lyricDao;
	protected Dao<MediaPermission, ?> permissionDao;

	/**
	 * @param dao
	 * @param albumDao
	 * @param artistDao
	 * @param genreDao
	 * @param lyricDao
	 * @param permissionDao
	 */
	public CallableMedia(
			   Dao<Media, ?> dao, 
			   Dao<MediaAlbum, ?> albumDao,
			   Dao<MediaArtist, ?> artistDao,
			   Dao<MediaGenre, ?> genreDao,
			   Dao<LyricVO, ?> lyricDao,
			   Dao<MediaPermission, ?> permissionDao
			   ) { 
		this.dao = dao;
		this.albumDao = albumDao;
		this.artistDao = artistDao;
		this.genreDao = genreDao;
		this.lyricDao = lyricDao;
		this.permissionDao = permissionDao;
	}

	/**
	 * Persists the Media and its relationships
	 * 
	 * @param object
	 * @return
	 */
	protected Media saveBatch(Media object) throws Exception {
		// Copia de backups as relacoes do MEDIA
		ArrayList<MediaAlbum> oldAlbums = createUids(object.getAlbum());
		// The link lists are read from the input before anything is written, and the returned
		// Media carries the persisted copies rather than these.
		ArrayList<MediaArtist> oldArtists = createUids(object.getArtists());
		ArrayList<MediaGenre> oldGenres = createUids(object.getGenres());
		LyricVO lyric = null;

		if (object.getLyric() != null) {
			// The lyric is written before the Media row, and a null lyric leaves the result's
			// lyric null.
			lyric = super.persistDependencyItem(lyricDao, object.getLyric());
		}

		Media result = super.persistDependencyItem(dao, object);

		ArrayList<MediaAlbum> newAlbums = super.persistDependencyList(albumDao, oldAlbums);
		ArrayList<MediaArtist> newArtists = super.persistDependencyList(artistDao, oldArtists);
		ArrayList<MediaGenre> newGenres = super.persistDependencyList(genreDao, oldGenres);

		ArrayList<MediaPermission> permissions = null;
		// A null permission list stays null on the result, while an empty one becomes an empty
		// list; each permission is persisted in order.
		if (object.getPermissions() != null) {
			MediaPermission newPermission;
			permissions = new ArrayList<MediaPermission>();

			for (MediaPermission mp : object.getPermissions()) {
				newPermission = super.persistDependencyItem(permissionDao, mp);
				permissions.add(newPermission);
			}
		}

		// Grava os backups em result
		result.setLyric(lyric);
		// The Media returned by persisting the row gets every saved dependency here, which
		// replaces whatever that call left in these fields.
		result.setAlbum(newAlbums);
		result.setArtists(newArtists);
		result.setGenres(newGenres);
		result.setPermissions(permissions);

		return result;
	}

}
