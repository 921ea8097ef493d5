/*
 * Base for tasks that save a UserConsumeCreate together with its MediaConsume children, through
 * two ORMLite DAOs given to the constructor. saveBatch persists the parent first, points each
 * media at the persisted parent, then persists the media list and attaches the returned list to
 * the result.
 */
package br.com.selsafen.business.entities.userconsumehistory.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeCreate;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public abstract class CallableUserConsumeCreate<T> extends CallableDependency<T> {

	protected Dao<UserConsumeCreate, ?> dao;
	protected Dao<MediaConsume, ?> mediaConsumeDao;

	public CallableUserConsumeCreate(Dao<UserConsumeCreate, ?> dao, Dao<MediaConsume, ?> mediaConsumeDao) {

		this.dao = dao;
		this.mediaConsumeDao = mediaConsumeDao;
	}

	protected UserConsumeCreate saveBatch(UserConsumeCreate object) throws Exception {

		// The parent goes first so the medias can reference its persisted form through their
		// foreign key column.
		UserConsumeCreate result = super.persistDependencyItem(dao, object);
		
		// The null or empty check only guards the loop; the list itself is still passed on below
		// unchanged.
		if (object.getMedias() != null && !object.getMedias().isEmpty()) 
			for (MediaConsume media : object.getMedias()) media.setUserConsumeCreate(result);
		
		List<MediaConsume> medias = super.persistDependencyList(mediaConsumeDao, object.getMedias());
		// The result's medias are replaced by the list the persist call returned.
		result.setMedias(medias);
		
		return result;
	}
}
