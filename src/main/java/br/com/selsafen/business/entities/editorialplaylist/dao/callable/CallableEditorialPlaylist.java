/*
 * Shared save logic for the playlist save callables, holding the playlist and media ORMLite daos
 * they run against.
 */
package br.com.selsafen.business.entities.editorialplaylist.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

public abstract class CallableEditorialPlaylist<T>
    extends CallableDependency<T> {
    
    protected Dao<EditorialPlaylist, ?> editorialPlaylistDao;
    protected Dao<EditorialPlaylistMedia, ?> editorialMediaDao;
    
    public CallableEditorialPlaylist(Dao<EditorialPlaylist, ?> playlistDao, Dao<EditorialPlaylistMedia, ?> mediaDao) {
        editorialPlaylistDao = playlistDao;
        editorialMediaDao = mediaDao;
    }
    
    /**
     * Calls the inherited helpers in a fixed order: createUids on the medias, then persisting the
     * playlist, then persisting the list returned by createUids. The returned playlist carries the
     * persisted media list, not the list that was passed in.
     */
    public EditorialPlaylist saveBatch(EditorialPlaylist object) throws Exception {
        ArrayList<EditorialPlaylistMedia> oldMedias = super.createUids(object.getMedias());
        EditorialPlaylist result = super.persistDependencyItem(editorialPlaylistDao, object);
        ArrayList<EditorialPlaylistMedia> newMedias = super.persistDependencyList(editorialMediaDao, oldMedias);
        result.setMedias(newMedias);
        return result;
    }
    
}
