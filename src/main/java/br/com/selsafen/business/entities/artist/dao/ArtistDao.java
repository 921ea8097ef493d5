/*
 * Stores and loads Artist rows through ORMLite. Writes run the artist, its images, recorder labels
 * and genres together inside a callBatchTasks callable. Reads load the artist row and then attach
 * its genres and recorder labels through the two helper DAOs. Every public override is
 * synchronized on this DAO instance.
 */
package br.com.selsafen.business.entities.artist.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.dao.callable.CallableSaveAllArtist;
import br.com.selsafen.business.entities.artist.dao.callable.CallableSaveArtist;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistGenre;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;
import br.com.selsafen.business.entities.image.entity.Image;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class ArtistDao extends BaseDao<Artist> {

    /**
     * Raw ORMLite DAOs for genres and recorder labels. They start null and are filled lazily by
     * getDaoOrmLite before each save.
     */
    private Dao<ArtistGenre, ?> daoGenre;
    private Dao<ArtistRecorderLabel, ?> daoRecorder;
    private ArtistGenreDao artistGenreDao;
    private ArtistRecorderLabelDao artistRecorderLabelDao;
    /**
     * Unlike the genre and recorder DAOs, the image DAO is obtained once, in the constructor.
     */
    private Dao<Image, ?> daoImage;

    public ArtistDao(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(Artist.class));
        artistGenreDao = new ArtistGenreDao(dbManager);
        artistRecorderLabelDao = new ArtistRecorderLabelDao(dbManager);
        daoImage = dbManager.getDaoOrm(Image.class);
    }

    /**
     * getDaoOrmLite must run first; otherwise the callable would receive null genre and recorder
     * DAOs.
     */
    @Override
    public synchronized Artist save(Artist object) throws Exception {
        getDaoOrmLite();
        // The callable's arguments are in recorder-then-genre order, matching its constructor.
        return this.dao.callBatchTasks(new CallableSaveArtist(this.dao, daoRecorder, daoGenre, daoImage, object));
    }

    @Override
    public synchronized List<Artist> saveAll(List<Artist> list) throws Exception {
        getDaoOrmLite();
        return this.dao.callBatchTasks(new CallableSaveAllArtist(this.dao, daoRecorder, daoGenre, daoImage, list));
    }

    /**
     * A missing artist comes back as null, since setDependencies skips null.
     */
    @Override
    public synchronized Artist findByPrimaryKey(String searchValue) throws Exception {
        Artist result = super.findByPrimaryKey(searchValue);
        setDependencies(result);
        return result;
    }

    @Override
    public synchronized Artist findByStringField(String fieldName, Object searchValue) throws Exception {
        Artist result = super.findByStringField(fieldName, searchValue);
        setDependencies(result);
        return result;
    }

    /**
     * Each artist on the page gets its genres and recorder labels loaded by two extra queries, so
     * a page of n artists costs 2n more queries.
     */
    @Override
    public synchronized List<Artist> list(int step, int limit) throws Exception {
        List<Artist> list = super.list(step, limit);
        setDependenciesList(list);
        return list;
    }

    @Override
    public synchronized List<Artist> selectAll() throws Exception {
        List<Artist> list = super.selectAll();
        setDependenciesList(list);
        return list;
    }

    private void setDependenciesList(List<Artist> list) throws Exception {
        if ((list != null) && (!list.isEmpty())) {
            for (Artist vo : list) {
                setDependencies(vo);
            }
        }
    }

    /**
     * Only genres and recorder labels are attached on read. Images are not loaded here.
     */
    private void setDependencies(Artist object) throws Exception {
        if (object != null) {
            object.setGenres(this.artistGenreDao.findByArtist(object));
            object.setRecorders(this.artistRecorderLabelDao.findByArtist(object));
        }
    }

    private void getDaoOrmLite() {
        if (daoGenre == null) {
            daoGenre = artistGenreDao.getDao();
        }
        if (daoRecorder == null) {
            daoRecorder = artistRecorderLabelDao.getDao();
        }
    }

}
