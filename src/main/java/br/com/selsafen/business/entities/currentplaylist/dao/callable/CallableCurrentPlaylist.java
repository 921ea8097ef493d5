/*
 * Shared save step for the playlist callables. It persists one playlist item and then each of its
 * permissions through the dependency persister, and returns the stored item carrying the stored
 * permissions.
 */
package br.com.selsafen.business.entities.currentplaylist.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * Base para salvar itens da playlist atual junto com suas permissoes.
 */
public abstract class CallableCurrentPlaylist<T> extends CallableDependency<T> {

    protected Dao<CurrentPlaylist, ?> dao;
    protected Dao<MediaPermission, ?> permissionDao;
    
    
    /**
     * Construtor
     * @param dao
     * @param permissionDao
     */
    public CallableCurrentPlaylist(Dao<CurrentPlaylist, ?> dao, Dao<MediaPermission, ?> permissionDao){
        this.dao = dao;
        this.permissionDao = permissionDao;
    }

    protected CurrentPlaylist saveBatch(CurrentPlaylist object) throws Exception {

        // The item is persisted before its permissions, and the permission list is set on this
        // returned result, not on the argument.
        CurrentPlaylist result = super.persistDependencyItem(dao, object);
        
        // Stays null when the item has no permissions, so the result's permission list is set to
        // null rather than to an empty list.
        ArrayList<MediaPermission> permissions = null;
        
        if (object.getPermissions() != null) {
            permissions = new ArrayList<MediaPermission>();
            for (MediaPermission mp : object.getPermissions()) {
                MediaPermission newPermission = super.persistDependencyItem(permissionDao, mp);
                
                permissions.add(newPermission);
            }
        }
        
        result.setPermissions(permissions);
        
        return result;
    }
}
