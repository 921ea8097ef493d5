/*
 * Loads and saves editorial playlists together with their media rows. Each read method first gets
 * the playlist rows from the inherited BaseDao methods. It then fills every non-null playlist's
 * medias through EditorialPlaylistMediaDao.findByPlaylist, so callers receive populated playlists.
 * Writes hand the playlist dao and the media dao to a save callable and run it through ORMLite
 * callBatchTasks, so a playlist and its medias are written in one batch. All public methods are
 * synchronized on the instance, which also guards the lazy setup of the media dao.
 */
package br.com.selsafen.business.entities.editorialplaylist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.editorialplaylist.dao.callable.CallableSaveAllEditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.dao.callable.CallableSaveEditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class EditorialPlaylistDao
    extends BaseDao<EditorialPlaylist> {
    
    /**
     * Stays null until the first save or saveAll, when getDaoOrmLite copies it from
     * playlistMediaDao.
     */
    private Dao<EditorialPlaylistMedia, ?> editorialMediaDao;
    private EditorialPlaylistMediaDao playlistMediaDao;
    
    public EditorialPlaylistDao(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(EditorialPlaylist.class));
        playlistMediaDao = new EditorialPlaylistMediaDao(dbManager);
    }
    
    @Override
    public synchronized EditorialPlaylist save(EditorialPlaylist object) throws Exception {
        // Must run before the callable is built; otherwise the callable would receive a null media
        // dao.
        getDaoOrmLite();
        return dao.callBatchTasks(new CallableSaveEditorialPlaylist(object, dao, editorialMediaDao));
    }
    
    @Override
    public synchronized List<EditorialPlaylist> saveAll(List<EditorialPlaylist> list) throws Exception {
        getDaoOrmLite();
        return dao.callBatchTasks(new CallableSaveAllEditorialPlaylist(list, dao, editorialMediaDao));
    }
    
    @Override
    public synchronized EditorialPlaylist findByPrimaryKey(String id) throws Exception {
        // The inherited lookup may return null, which setDependencies passes over, so null reaches
        // the caller unchanged.
        EditorialPlaylist result = super.findByPrimaryKey(id);
        setDependencies(result);
        return result;
    }
    
    @Override
    public synchronized EditorialPlaylist findByStringField(String field, Object value) throws Exception {
        EditorialPlaylist result = super.findByStringField(field, value);
        setDependencies(result);
        return result;
    }
    
    @Override
    public synchronized List<EditorialPlaylist> list(int offset, int size) throws Exception {
        List<EditorialPlaylist> result = super.list(offset, size);
        setDependenciesList(result);
        return result;
    }
    
    @Override
    public synchronized List<EditorialPlaylist> selectAll() throws Exception {
        List<EditorialPlaylist> result = super.selectAll();
        setDependenciesList(result);
        return result;
    }
    
    /**
     * A null or empty list is left untouched; each element goes through setDependencies, which
     * costs one media query per playlist.
     */
    private void setDependenciesList(List<EditorialPlaylist> list) throws Exception {
        if (list != null && !list.isEmpty()) {
            for (EditorialPlaylist vo : list) {
                setDependencies(vo);
            }
        }
    }
    
    private void setDependencies(EditorialPlaylist playlist) throws SQLException {
        if (playlist == null) {
            return;
        }
        // Replaces whatever medias the playlist held with the rows stored for its uid.
        playlist.setMedias(playlistMediaDao.findByPlaylist(playlist));
    }
    
    private void getDaoOrmLite() {
        if (editorialMediaDao == null) {
            editorialMediaDao = playlistMediaDao.getDao();
        }
    }
    
}
