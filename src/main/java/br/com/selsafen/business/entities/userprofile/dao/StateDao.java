/*
 * Data access for State rows, built on the shared base DAO around the State ORM DAO that the
 * database manager supplies.
 */
package br.com.selsafen.business.entities.userprofile.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userprofile.entity.State;

public class StateDao extends BaseDao<State> {

	public StateDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(State.class));
	}
}
