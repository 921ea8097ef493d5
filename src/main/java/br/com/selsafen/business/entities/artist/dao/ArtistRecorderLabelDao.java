package br.com.selsafen.business.entities.artist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads recorder-label rows for an artist and exposes its ORMLite DAO, so ArtistDao can pass it
 * into the batched save callables.
 */
public class ArtistRecorderLabelDao extends BaseDao<ArtistRecorderLabel> {

    public ArtistRecorderLabelDao(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(ArtistRecorderLabel.class));
    }

    /**
     * Filters on artist_id equal to the artist's uid. The caller must not pass a null artist.
     */
    public List<ArtistRecorderLabel> findByArtist(Artist artist) throws SQLException {
        return this.dao.queryForEq("artist_id", artist.getUid());
    }

    public Dao<ArtistRecorderLabel, ?> getDao() {
        return this.dao;
    }

}
