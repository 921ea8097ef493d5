/*
 * Wraps one UserConsumeUpdate record in a task object: the constructor stores the record and both
 * DAOs, and call() passes the record to the inherited saveBatch, which persists its media first
 * and then the update.
 */
package br.com.selsafen.business.entities.userconsumehistory.dao.callable;

import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;

import com.j256.ormlite.dao.Dao;

public class CallableSaveUserConsumeUpdate extends CallableUserConsumeUpdate<UserConsumeUpdate> {

	private UserConsumeUpdate object;
	
	public CallableSaveUserConsumeUpdate(Dao<UserConsumeUpdate, ?> dao, 
			Dao<MediaConsume, ?> mediaConsumeDao,
			UserConsumeUpdate object) {
		
		super(dao, mediaConsumeDao);
		this.object = object;
	}
	
	@Override
	public UserConsumeUpdate call() throws Exception {		
		// Each call saves the same stored object again; nothing here marks it as already saved.
		return saveBatch(object);
	}
}
