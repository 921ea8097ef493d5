/*
 * Saves a list of Media one after another inside a single call, so MediaDao.saveAll runs them all
 * in one callBatchTasks batch.
 */
package br.com.selsafen.business.entities.media.dao.callable;

import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * List of callable transactions Media
 */
public class CallableSaveAllMedia extends CallableMedia<List<Media>> {

	private List<Media> list;

	/**
	 * 
	 * @param list
	 * @param dao
	 * @param albumDao
	 * @param artistDao
	 * @param genreDao
	 * @param lyricDao
	 * @param permissionDao
	 */
	public CallableSaveAllMedia(
			   List<Media> list,
			   Dao<Media, ?> dao,
			   Dao<MediaAlbum, ?> albumDao,
			   Dao<MediaArtist, ?> artistDao,
			   Dao<MediaGenre, ?> genreDao,
			   Dao<LyricVO, ?> lyricDao,
			   Dao<MediaPermission, ?> permissionDao
			   ) {
		super(dao, albumDao, artistDao, genreDao, lyricDao, permissionDao);
		this.list = list;
	}

	@Override
	public List<Media> call() throws Exception {
		// A null or empty list returns an empty list. Otherwise the result holds the saved Media
		// in input order, one per input item. An exception from any item stops the loop and leaves
		// call.
		ArrayList<Media> result = new ArrayList<Media>();

		if (list != null && !list.isEmpty()) {
			for (Media vo : list) {
				result.add(super.saveBatch(vo));
			}
		}

		return result;
	}	

}
