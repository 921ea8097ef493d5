/*
 * Deletes expired rows of one entity table according to its CleanerConfigurationVO. The
 * constructor resolves an ORM DAO for the configured entity class. execute turns the expiry into a
 * cutoff date with getDateAfter and, unless that date is null, runs a delete on the lastUpdate and
 * useOffline columns, returning the deleted row count.
 */
package br.com.selsafen.business.tasks.cleaner.processor;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.vo.IEntity;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;
import br.com.selsafen.business.tasks.interfaces.ITaskProcessor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Date;

public class CleanerProcessor implements ITaskProcessor {

  private Dao entityDao;
  private CleanerConfigurationVO configuration;

  public CleanerProcessor(DatabaseManager dbManager, CleanerConfigurationVO configuration) throws Exception {

    if(dbManager == null){
      throw new Exception("DatabaseManager is null");
    }

    if(configuration == null){
      throw new Exception("CleanerConfigurationVO is null");
    }

    // The DAO follows the configuration's entity class, which CleanerConfigurationSearch must have
    // set, so the delete targets that entity's table.
    this.entityDao = dbManager.getDaoOrm((Class<? extends IEntity>) configuration.getEntityClass());
    this.configuration = configuration;
  }

  @Override
  public int execute() throws SQLException {
    Date dateToDelete = this.getDateAfter(configuration.getExpires());

    // A zero expiry gives a null date, so nothing is deleted and 0 is returned without a query.
    return dateToDelete == null ? 0 : delete(dateToDelete);

  }

  // Removes records updated on or before the given date that are not kept for offline use
  protected int delete(Date cutoffDate) throws SQLException {
    DeleteBuilder db = this.entityDao.deleteBuilder();
    // Both conditions must hold, so a row with useOffline true is kept however old its lastUpdate
    // is.
    db.where().le("lastUpdate", cutoffDate).and().eq("useOffline", false);
    return this.entityDao.delete(db.prepare());
  }

  // Returns the current time minus the given milliseconds, or null when the expiry is 0
  protected Date getDateAfter(Long timestamp) {

    Date backDate;

    // A null expiry throws a NullPointerException when it is unboxed for this comparison.
    if (timestamp == 0l) {
      backDate = null;
    } else {
      // For example, an expiry of 86400000 ms sets the cutoff to exactly one day before now.
      long backDateMS = System.currentTimeMillis() - timestamp;
      backDate = new Date();
      backDate.setTime(backDateMS);
    }

    return backDate;
  }

  protected void setEntityDao(Dao entityDao) {
    this.entityDao = entityDao;
  }

}
