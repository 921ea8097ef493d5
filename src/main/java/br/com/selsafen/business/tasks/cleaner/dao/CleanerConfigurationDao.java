/*
 * Gives BaseDao operations for CleanerConfigurationVO rows, backed by the ORM DAO the
 * DatabaseManager returns for that class; a null manager throws a NullPointerException here.
 */
package br.com.selsafen.business.tasks.cleaner.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;

public class CleanerConfigurationDao extends BaseDao<CleanerConfigurationVO> {

  public CleanerConfigurationDao(DatabaseManager dbManager) throws Exception {
    super(dbManager.getDaoOrm(CleanerConfigurationVO.class));
  }
}
