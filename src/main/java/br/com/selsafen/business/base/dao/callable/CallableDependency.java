/*
 * Base for Callables that save related rows: each item is created or updated through its Dao,
 * checked, then read back by its id, and lists are saved one item at a time in iteration order.
 */
package br.com.selsafen.business.base.dao.callable;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public abstract class CallableDependency<T> implements Callable<T> {

	protected <D> ArrayList<D> persistDependencyList(Dao<D,?> dao, Collection<D> list) throws SQLException {
		// Stays null for a null or empty input, so callers get null rather than an empty list.
		ArrayList<D> result = null;
		if (list != null && !list.isEmpty()) {
			result = new ArrayList<D>();
			for (D vo : list) {
				result.add(persistDependencyItem(dao, vo));
			}
		}
		return result;
	}

	protected <D> D persistDependencyItem(Dao<D,?> dao, D vo) throws SQLException {
		CreateOrUpdateStatus cStatus = dao.createOrUpdate(vo);
		
		this.throwIfError(cStatus);

		// The returned object is read back by the same id, not the one passed in.
		return dao.queryForSameId(vo);
	}
	
	protected void throwIfError(CreateOrUpdateStatus cStatus) throws SQLException {
		// When neither flag is set, an SQLException is thrown, which aborts the whole Callable.
		if (!cStatus.isCreated() && !cStatus.isUpdated()) {
			throw new SQLException("nao criou e nao atualizou");
		}
	}
	
	protected <D extends BaseManyToManyVO> ArrayList<D> createUids(Collection<D> list) {		
		if (list != null && !list.isEmpty()) {
			for (D vo : list) {
				vo.getCompositePrimaryKey();
			}
		}
		// This cast needs the caller's collection to be an ArrayList or null.
		return (ArrayList<D>) list;
	}

}
