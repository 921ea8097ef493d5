/*
 * Saves one editorial playlist with its medias when EditorialPlaylistDao.save runs it as a batch
 * task.
 */
package br.com.selsafen.business.entities.editorialplaylist.dao.callable;

import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;

import com.j256.ormlite.dao.Dao;

public class CallableSaveEditorialPlaylist
    extends CallableEditorialPlaylist<EditorialPlaylist> {
    
    private EditorialPlaylist editorialPlaylist;
    
    public CallableSaveEditorialPlaylist(EditorialPlaylist plyalist,
                                         Dao<EditorialPlaylist, ?> playlistDao,
                                         Dao<EditorialPlaylistMedia, ?> mediaDao) {
        super(playlistDao, mediaDao);
        editorialPlaylist = plyalist;
    }
    
    @Override
    public EditorialPlaylist call() throws Exception {
        // Returns the playlist from saveBatch, which holds the persisted medias; any exception
        // passes straight to callBatchTasks.
        return saveBatch(editorialPlaylist);
    }
    
}
