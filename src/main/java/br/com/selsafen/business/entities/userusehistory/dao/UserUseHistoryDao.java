/*
 * Data-access object for use-history records, built on BaseDao with the ORM DAO that
 * DatabaseManager supplies for UserUseHistoryVO.
 */
package br.com.selsafen.business.entities.userusehistory.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;

/**
 * DAO para {@link UserUseHistoryVO}
 */
public class UserUseHistoryDao extends BaseDao<UserUseHistoryVO>{
	public UserUseHistoryDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(UserUseHistoryVO.class));
	}
}
