/*
 * Persists current-playlist entries together with their media permissions. Each save runs inside
 * the ORM's batch task through callables that share the playlist DAO and a permission DAO fetched
 * lazily. Both save methods are synchronized, so the lazy fetch and the batch run one thread at a
 * time per instance.
 */
package br.com.selsafen.business.entities.currentplaylist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.currentplaylist.dao.callable.CallableSaveAllCurrentPlaylist;
import br.com.selsafen.business.entities.currentplaylist.dao.callable.CallableSaveCurrentPlaylist;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.dao.MediaPermissionDao;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class CurrentPlaylistDAO extends BaseDao<CurrentPlaylist> {

    /**
     * Null until the first save, when getDaoOrmLite fills it from the permission wrapper.
     */
    private Dao<MediaPermission, ?> permissionDao;
    private MediaPermissionDao mediaPermissionDao;
    
    /**
     * @param dbManager
     */
    public CurrentPlaylistDAO(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(CurrentPlaylist.class));
        
        // Only the wrapper is built here; its underlying ORM DAO is fetched on the first save.
        this.mediaPermissionDao = new MediaPermissionDao(dbManager);
    }

    @Override
    public synchronized CurrentPlaylist save(CurrentPlaylist object) throws Exception {
        getDaoOrmLite();
        return dao.callBatchTasks(new CallableSaveCurrentPlaylist(object, dao, permissionDao));
    }

    @Override
    public synchronized List<CurrentPlaylist> saveAll(List<CurrentPlaylist> list) throws Exception {
        getDaoOrmLite();
        return dao.callBatchTasks(new CallableSaveAllCurrentPlaylist(list, dao, permissionDao));
    }

    private void getDaoOrmLite() {
        if (permissionDao == null) {
            permissionDao = mediaPermissionDao.getDao();
        }
    }
}
