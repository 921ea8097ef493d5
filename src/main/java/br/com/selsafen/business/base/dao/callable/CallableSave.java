/*
 * Saves one entity with createOrUpdate inside a Callable, throws SQLException when neither a
 * create nor an update is reported, and then returns the entity read back through BaseDao.
 */
package br.com.selsafen.business.base.dao.callable;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.vo.IEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class CallableSave<T extends IEntity> implements Callable<T> {

	private BaseDao<T> baseDao;
	private Dao<T, ?> dao;
	private T object;
	
	public CallableSave(BaseDao<T> baseDao, Dao<T, ?> dao, T object) {
		this.baseDao = baseDao;
		this.dao = dao;
		this.object = object;
	}

	@Override
	public T call() throws Exception {
		
		CreateOrUpdateStatus status = dao.createOrUpdate(object);
		if (!status.isCreated() && !status.isUpdated()) {
			throw new SQLException("nao criou e nao atualizou");
		}
		
		// The result is a fresh lookup by getUid, so callers get the stored state rather than the
		// argument they passed in.
		return this.baseDao.findByPrimaryKey(object.getUid());
	}
	
	
}
