/*
 * Runs the cleanup for each entity listed by DatabaseInfo other than the cleaner configuration
 * type. It loads that entity's CleanerConfigurationVO, hands it to a CleanerProcessor, and sums
 * the rows each processor deletes.
 */
package br.com.selsafen.business.tasks.cleaner;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.dao.sqlite.DatabaseInfo;
import br.com.selsafen.business.tasks.cleaner.processor.CleanerProcessor;
import br.com.selsafen.business.tasks.cleaner.search.CleanerConfigurationSearch;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;
import br.com.selsafen.business.tasks.interfaces.ITask;

import java.util.List;

public class CleanerManager implements ITask {

  private DatabaseManager dbManager;

  public CleanerManager() throws Exception {

    DatabaseManager dbManager = DatabaseManager.getInstance();

    if (dbManager == null) {
      throw new Exception("DatabaseManager is null");
    }

    this.dbManager = dbManager;
  }

  @Override
  public int process() throws Exception {
    List<Class<?>> entities = DatabaseInfo.getEntityList();

    int result = 0;

    if (entities != null && !entities.isEmpty()) {

      for (Class<?> clazz : entities) {

        if (!clazz.getSimpleName().equals(CleanerConfigurationVO.class.getSimpleName())) {
          // A new search is built for each entity; if it returns null, the CleanerProcessor
          // constructor throws, so process stops at that entity and the count so far is lost.
          CleanerConfigurationVO config = new CleanerConfigurationSearch(this.dbManager).getConfigurations(clazz);
          // Adds 0 for tables whose expiry is 0.
          result += new CleanerProcessor(dbManager, config).execute();
        }

      }

    }

    return result;
  }
}
