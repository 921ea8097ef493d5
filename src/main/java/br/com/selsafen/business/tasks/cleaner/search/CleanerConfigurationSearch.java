/*
 * Finds the cleaner configuration for an entity class. CleanerUtil maps the class to its table
 * name, the row keyed by that name is read through a new CleanerConfigurationDao, and the entity
 * class is attached to the result.
 */
package br.com.selsafen.business.tasks.cleaner.search;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.tasks.cleaner.dao.CleanerConfigurationDao;
import br.com.selsafen.business.tasks.cleaner.util.CleanerUtil;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;

public class CleanerConfigurationSearch {

  private DatabaseManager dbManager;

  public CleanerConfigurationSearch(DatabaseManager dbManager) throws Exception {

    if (dbManager == null) {
      throw new Exception("DatabaseManager is null");
    }

    this.dbManager = dbManager;
  }

  public CleanerConfigurationVO getConfigurations(Class<?> clazzEntity) throws Exception {
    String databaseTableName = new CleanerUtil().getTableName(clazzEntity);

    CleanerConfigurationVO result = this.selectConfigurations(databaseTableName);

    // The entity class is set here because CleanerProcessor reads getEntityClass to pick its DAO;
    // a null row is returned unchanged.
    if(result != null){
      result.setEntityClass(clazzEntity);
    }

    return result;

  }

  protected CleanerConfigurationVO selectConfigurations(String databaseTableName) throws Exception {

    // A fresh DAO is built on each lookup from the stored manager.
    CleanerConfigurationDao dao = new CleanerConfigurationDao(dbManager);

    return dao.findByPrimaryKey(databaseTableName);
  }

}
