/*
 * Wraps one UserConsumeCreate record in a task object: the constructor stores the record and both
 * DAOs, and call() passes the record to the inherited saveBatch, which persists it and then its
 * medias.
 */
package br.com.selsafen.business.entities.userconsumehistory.dao.callable;

import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeCreate;

import com.j256.ormlite.dao.Dao;

public class CallableSaveUserConsumeCreate extends CallableUserConsumeCreate<UserConsumeCreate> {

	private UserConsumeCreate object;
	
	public CallableSaveUserConsumeCreate(Dao<UserConsumeCreate, ?> dao, 
			Dao<MediaConsume, ?> mediaConsumeDao,
			UserConsumeCreate object) {
		
		super(dao, mediaConsumeDao);
		this.object = object;
	}
	
	@Override
	public UserConsumeCreate call() throws Exception {		
		// Each call saves the same stored object again; nothing here marks it as already saved.
		return saveBatch(object);
	}
}
