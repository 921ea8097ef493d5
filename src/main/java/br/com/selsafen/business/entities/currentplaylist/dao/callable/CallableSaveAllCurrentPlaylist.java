/*
 * Saves every playlist item of a list in order through saveBatch, to be run as one batch task, and
 * returns the stored items.
 */
package br.com.selsafen.business.entities.currentplaylist.dao.callable;

import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllCurrentPlaylist extends CallableCurrentPlaylist<List<CurrentPlaylist>> {

    /** Lista para salvar */
    private List<CurrentPlaylist> list;
    
    /**
     * @param list
     * @param dao
     * @param permissionDao
     */
    public CallableSaveAllCurrentPlaylist(List<CurrentPlaylist> list, Dao<CurrentPlaylist, ?> dao, Dao<MediaPermission, ?> permissionDao) {
        super(dao, permissionDao);
        
        this.list = list;
    }

    @Override
    public List<CurrentPlaylist> call() throws Exception {
        
        List<CurrentPlaylist> result = new ArrayList<CurrentPlaylist>();
        
        // A null or empty list yields an empty result list, never null.
        if (list != null && !list.isEmpty()) {
            
            // An exception on any item stops the loop and propagates out of call; items already
            // saved are not undone in this code.
            for (CurrentPlaylist vo : list) {
                result.add(saveBatch(vo));
            }
        }
        
        return result;
    }
}
