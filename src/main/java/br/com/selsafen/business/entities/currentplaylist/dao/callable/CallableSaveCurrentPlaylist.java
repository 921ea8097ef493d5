/*
 * Saves one playlist item and its permissions through saveBatch, so the DAO can run the save as a
 * batch task.
 */
package br.com.selsafen.business.entities.currentplaylist.dao.callable;

import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

public class CallableSaveCurrentPlaylist extends CallableCurrentPlaylist<CurrentPlaylist> {

    /** Item para salvar */
    private CurrentPlaylist object;
    
    /**
     * @param object
     * @param dao
     * @param permissionDao
     */
    public CallableSaveCurrentPlaylist(CurrentPlaylist object, Dao<CurrentPlaylist, ?> dao, Dao<MediaPermission, ?> permissionDao) {
        super(dao, permissionDao);
        
        this.object = object;
    }

    @Override
    public CurrentPlaylist call() throws Exception {
    	
        // The object is not checked here; a null value is passed on unchanged to saveBatch.
        return saveBatch(object);
    }
}
