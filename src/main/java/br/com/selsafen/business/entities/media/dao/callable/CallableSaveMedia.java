/*
 * Saves one Media with its lyric, links and permissions when MediaDao.save runs it through
 * callBatchTasks, and returns the Media that saveBatch rebuilt.
 */
package br.com.selsafen.business.entities.media.dao.callable;

import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

/**
 * Transaction callable Media
 * 
 *
 */
public class CallableSaveMedia extends CallableMedia<Media> {

	private Media object;
	
	/**
	 * @param object
	 * @param dao
	 * @param albumDao
	 * @param artistDao
	 * @param genreDao
	 * @param lyricDao
	 * @param permissionDao
	 */
	public CallableSaveMedia(
			   Media object,
			   Dao<Media, ?> dao, 
			   Dao<MediaAlbum, ?> albumDao,
			   Dao<MediaArtist, ?> artistDao,
			   Dao<MediaGenre, ?> genreDao,
			   Dao<LyricVO, ?> lyricDao,
		       Dao<MediaPermission, ?> permissionDao
			   ){
		super(dao, albumDao, artistDao, genreDao, lyricDao, permissionDao);
		this.object = object;
	}

	@Override
	public Media call() throws Exception {
		// The Media given at construction is saved when call runs rather than when the object is
		// built, so the work happens inside the batch.
		return super.saveBatch(object);
	}

}
