/*
 * A generic data access base over an ORMLite Dao for IEntity types. Reads build QueryBuilder
 * queries, and writes are wrapped in callBatchTasks with the CallableSave, CallableDelete and
 * CallableDeleteAll tasks. Each public query and write is synchronized on the BaseDao instance, so
 * two threads sharing one instance never run these methods at the same time.
 */
package br.com.selsafen.business.base.dao;

import br.com.selsafen.business.base.dao.callable.CallableDelete;
import br.com.selsafen.business.base.dao.callable.CallableDeleteAll;
import br.com.selsafen.business.base.dao.callable.CallableSave;
import br.com.selsafen.business.base.vo.IEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T extends IEntity>{

	protected Dao<T, ?> dao;
	
	@SuppressWarnings("unchecked")
	public BaseDao(Dao<T, ?> dao) throws Exception {
		// Failing fast here means the later null checks on dao only matter if a subclass changes
		// the protected field.
		if(dao == null){
			throw new Exception("dao null");
		}
		this.dao = dao;
	}
		
	@SuppressWarnings("unchecked")
	public synchronized T findByPrimaryKey(String id) throws Exception{
		T result = null;
		if(dao != null){
			QueryBuilder<T, ?> qb = dao.queryBuilder();
			qb.where().eq("uid", id);
			result = dao.queryForFirst(qb.prepare());
		}
		return result;
	}
	
	public synchronized T findByStringField(String field, Object value) throws Exception{
		T result = null;
		if(dao != null){
			QueryBuilder<T, ?> qb = dao.queryBuilder();
			qb.where().eq(field, value);
			result = dao.queryForFirst(qb.prepare());
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public synchronized T save(T object) throws Exception{
		T result = null;
		// A null object skips the database and returns null, and delete likewise returns 0.
		if(dao != null && object != null){
			result = dao.callBatchTasks(new CallableSave<T>(this, dao, object));
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public synchronized int delete(T object) throws Exception{
		Integer result = 0;
		if(dao != null && object != null){
			result = dao.callBatchTasks(new CallableDelete<T>(dao, object));
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public synchronized int deleteAll() throws Exception{
		Integer result = 0;
		if(dao != null){
			result = dao.callBatchTasks(new CallableDeleteAll<T>(dao));
		}
		return result;
	}
	
	/**
	 * Both arguments being 0 means the whole table; otherwise start is an offset and max a limit.
	 * For example, list(20, 10) skips 20 rows and returns at most 10, rows 21 to 30, while list(0,
	 * 5) takes the paged path and returns the first 5.
	 */
	public synchronized List<T> list(int start, int max) throws Exception{
		List<T> result = null;
		if(dao != null){
			QueryBuilder<T, ?> qb = dao.queryBuilder();
			if(start == 0 && max == 0){
				result = selectAll(); 
			}else{
				qb.offset(Long.valueOf(start));
				qb.limit(Long.valueOf(max));
				result = dao.query(qb.prepare());				
			}
		}
		return result;
	}
	
	public synchronized List<T> selectAll() throws Exception{
		List<T> result = null;
		if(dao != null){
			result = dao.queryForAll();
		}	
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public synchronized List<T> saveAll(List<T> list) throws Exception{
		// A null or empty list gives an empty result, not null.
		List<T> result = new ArrayList<T>();
		if(dao != null){
			if(list != null && !list.isEmpty()){
				for (T object : list) {
					// Each object runs in its own batch task, so one that fails leaves earlier
					// objects already saved.
					result.add(dao.callBatchTasks(new CallableSave<T>(this, dao, object)));
				}
			}
		}
		return result;
	}
	
	public void clearObjectCache(){
		if(dao != null){
			dao.clearObjectCache();
		}
	}
}
