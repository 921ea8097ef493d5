/*
 * Gives access to the media rows of editorial playlists. It builds the ORMLite dao for
 * EditorialPlaylistMedia, queries rows by playlist, and exposes that dao so the playlist DAO can
 * pass it into its save callables.
 */
package br.com.selsafen.business.entities.editorialplaylist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class EditorialPlaylistMediaDao
    extends BaseDao<EditorialPlaylistMedia> {
    
    public EditorialPlaylistMediaDao(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(EditorialPlaylistMedia.class));
    }
    
    /**
     * Matches the editorialPlaylist_id column against the playlist's uid and returns every media row of
     * that playlist.
     */
    public List<EditorialPlaylistMedia> findByPlaylist(EditorialPlaylist editorialPlaylist) throws SQLException {
        // The playlist must not be null, since its uid is read before the query runs.
        return dao.queryForEq("editorialPlaylist_id", editorialPlaylist.getUid());
    }
    
    public Dao<EditorialPlaylistMedia, ?> getDao() {
        return dao;
    }
    
}
