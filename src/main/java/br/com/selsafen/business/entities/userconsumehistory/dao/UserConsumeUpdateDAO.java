/*
 * Stores a user-consumption update record together with its media-consumption rows through
 * ORMLite. It holds two DAOs: one for the record, from the base class, and one for MediaConsume.
 * save hands both DAOs to a callable that ORMLite runs as one batch.
 */
package br.com.selsafen.business.entities.userconsumehistory.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userconsumehistory.dao.callable.CallableSaveUserConsumeUpdate;
import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;

import com.j256.ormlite.dao.Dao;

import java.util.concurrent.Callable;

public class UserConsumeUpdateDAO extends BaseDao<UserConsumeUpdate> {

    /**
     * Second DAO, for MediaConsume rows, passed to the save callable together with the record DAO.
     */
    private Dao<MediaConsume, ?> mediaConsumeDao;

    public UserConsumeUpdateDAO(final DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(UserConsumeUpdate.class));

        // The result of getDaoOrm is cast without a type check to the MediaConsume DAO type.
        this.mediaConsumeDao = (Dao<MediaConsume, ?>) dbManager.getDaoOrm(MediaConsume.class);
    }

    /*
     * (non-Javadoc)
     * @see br.com.selsafen.business.base.dao.BaseDao#save(java.lang.Object)
     */
    @Override
    public synchronized UserConsumeUpdate save(final UserConsumeUpdate object) throws Exception {
        // The callable does the writes, and because save is synchronized, saves on one instance
        // never overlap.
        final Callable<UserConsumeUpdate> callableSave = new CallableSaveUserConsumeUpdate(this.dao, this.mediaConsumeDao, object);
        // ORMLite's callBatchTasks runs the callable with auto-commit turned off, and the
        // callable's result is returned from save.
        return this.dao.callBatchTasks(callableSave);
    }

}
