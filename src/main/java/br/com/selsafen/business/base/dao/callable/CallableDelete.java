/*
 * Deletes one entity through an ORMLite Dao inside a Callable and returns the row count that the
 * delete reports.
 */
package br.com.selsafen.business.base.dao.callable;

import br.com.selsafen.business.base.vo.IEntity;

import com.j256.ormlite.dao.Dao;

import java.util.concurrent.Callable;

public class CallableDelete<T extends IEntity> implements Callable<Integer> {

	private T object;
	private Dao<T, ?> dao;
	
	public CallableDelete(Dao<T, ?> dao, T object) {
		this.object = object;
		this.dao = dao;
	}


	@Override
	public Integer call() throws Exception {		
		
		int result = this.dao.delete(object);	
		// After the delete, the Dao's object cache is cleared so that later reads go to the
		// database instead of returning a cached copy.
		this.dao.clearObjectCache();
		return result;
		
	}
	
	
	
}
