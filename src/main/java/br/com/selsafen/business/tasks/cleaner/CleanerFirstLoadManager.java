/*
 * Seeds the cleaner configuration table with one row per entity listed by DatabaseInfo, each with
 * an expiry of 0. process reads the entity list, and populate saves a CleanerConfigurationVO for
 * each entity except the configuration type itself, through a CleanerConfigurationDao built from
 * the DatabaseManager. The returned number counts the saves that returned a non-null value.
 */
package br.com.selsafen.business.tasks.cleaner;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.dao.sqlite.DatabaseInfo;
import br.com.selsafen.business.tasks.cleaner.dao.CleanerConfigurationDao;
import br.com.selsafen.business.tasks.cleaner.util.CleanerUtil;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;
import br.com.selsafen.business.tasks.interfaces.ITask;

import java.util.List;

public class CleanerFirstLoadManager implements ITask {

  private CleanerConfigurationDao dao;


  /**
   * Uses the shared DatabaseManager and fails before any DAO is built when it is null.
   */
  public CleanerFirstLoadManager() throws Exception {

    DatabaseManager dbManager = DatabaseManager.getInstance();

    if(dbManager == null){
      throw new Exception("DatabaseManager is null");
    }

    this.dao = new CleanerConfigurationDao(dbManager);
  }

  protected CleanerFirstLoadManager(DatabaseManager dbManager) throws Exception {

    if(dbManager == null) {
      throw new Exception("DatabaseManager is null");
    }

    this.dao = new CleanerConfigurationDao(dbManager);
  }

  @Override
  public int process() throws Exception {
    List<Class<?>> entities = DatabaseInfo.getEntityList();
    return populate(entities);
  }

  /**
   * Returns 0 for a null or empty list; otherwise it returns the sum of the persist results, so
   * four entities including the configuration class give at most 3.
   */
  private int populate(List<Class<?>> entities) throws Exception {
    int result = 0;

    if (entities != null && !entities.isEmpty()) {

      CleanerUtil util = new CleanerUtil();

      for (Class<?> clazz : entities) {

        // The match is by simple name, so any entity class with the same simple name as
        // CleanerConfigurationVO is skipped too.
        if (!clazz.getSimpleName().equals(CleanerConfigurationVO.class.getSimpleName())) {
          result += this.persist(clazz, util);
        }

      }

    }
    return result;
  }

  public int persist(Class<?> clazz, CleanerUtil util) throws Exception {
    // An expiry of 0 means the table is never cleaned
    CleanerConfigurationVO vo = new CleanerConfigurationVO(util.getTableName(clazz), 0l, clazz);
    // Counts 1 when save returns non-null and 0 otherwise; an exception from save ends the whole
    // populate loop.
    return this.dao.save(vo) != null ? 1 : 0;
  }

  protected void setDao(CleanerConfigurationDao dao) {
    this.dao = dao;
  }
}
