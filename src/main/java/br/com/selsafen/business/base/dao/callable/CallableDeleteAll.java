/*
 * Deletes every row of the Dao's table with a DeleteBuilder inside a Callable, then clears the
 * Dao's object cache.
 */
package br.com.selsafen.business.base.dao.callable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.concurrent.Callable;

public class CallableDeleteAll<T> implements Callable<Integer> {
	
	private Dao<T, ?> dao;
	
	public CallableDeleteAll(Dao<T, ?> dao) {
		this.dao = dao;
	}

	@Override
	public Integer call() throws Exception {		
		
		// No where clause is set, so this delete covers the whole table.
		DeleteBuilder<T, ?> deleteBuilder = dao.deleteBuilder();
		
		int result = deleteBuilder.delete();
		this.dao.clearObjectCache();
		
		return result;
		
	}
	
	
	
}
