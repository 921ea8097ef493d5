/*
 * Saves a list of editorial playlists, one saveBatch per item, when EditorialPlaylistDao.saveAll
 * runs it as a batch task.
 */
package br.com.selsafen.business.entities.editorialplaylist.dao.callable;

import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllEditorialPlaylist
    extends CallableEditorialPlaylist<List<EditorialPlaylist>> {
    
    private List<EditorialPlaylist> list;
    
    public CallableSaveAllEditorialPlaylist(List<EditorialPlaylist> list,
                                            Dao<EditorialPlaylist, ?> playlistDao,
                                            Dao<EditorialPlaylistMedia, ?> mediaDao) {
        super(playlistDao, mediaDao);
        this.list = list;
    }
    
    @Override
    public List<EditorialPlaylist> call() throws Exception {
        // Holds the saved playlists in the same order as the input list.
        ArrayList<EditorialPlaylist> result = new ArrayList<EditorialPlaylist>();
        // A null or empty input yields an empty list, never null.
        if (list != null && !list.isEmpty()) {
            for (EditorialPlaylist vo : list) {
                // The first exception stops the loop and leaves call, so callBatchTasks receives
                // it and later items are not saved.
                result.add(saveBatch(vo));
            }
        }
        return result;
    }
    
}
