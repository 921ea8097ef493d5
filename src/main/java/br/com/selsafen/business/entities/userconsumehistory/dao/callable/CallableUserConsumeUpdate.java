/*
 * Base for tasks that save a UserConsumeUpdate with the single MediaConsume it refers to, using
 * two DAOs given to the constructor. saveBatch persists the media first, then the update, and sets
 * the persisted media on the returned update.
 */
package br.com.selsafen.business.entities.userconsumehistory.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;

import com.j256.ormlite.dao.Dao;

public abstract class CallableUserConsumeUpdate<T> extends CallableDependency<T> {

	protected Dao<UserConsumeUpdate, ?> dao;
	protected Dao<MediaConsume, ?> mediaConsumeDao;

	public CallableUserConsumeUpdate(Dao<UserConsumeUpdate, ?> dao, Dao<MediaConsume, ?> mediaConsumeDao) {

		this.dao = dao;
		this.mediaConsumeDao = mediaConsumeDao;
	}

	protected UserConsumeUpdate saveBatch(UserConsumeUpdate object) throws Exception {

		// The media is saved before the update row, because that row holds a foreign key to
		// media_consume.
		MediaConsume mediaConsume = super.persistDependencyItem(mediaConsumeDao, object.getMediaConsume());

		UserConsumeUpdate result = super.persistDependencyItem(dao, object);
		// Replaces the result's media with the object returned by the media persist.
		result.setMediaConsume(mediaConsume);
		
		return result;
	}
}
