package br.com.selsafen.business.entities.artist.dao.callable;

import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistGenre;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;
import br.com.selsafen.business.entities.image.entity.Image;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a list of artists in one batch callable, calling saveBatch for each artist in list order.
 */
public class CallableSaveAllArtist extends CallableArtist<List<Artist>> {

    private List<Artist> list;

    /**
     * The constructor takes the recorder DAO before the genre DAO and swaps them into the base
     * constructor's genre-then-recorder order.
     */
    public CallableSaveAllArtist(Dao<Artist, ?> dao, Dao<ArtistRecorderLabel, ?> daoRecorder,
                                 Dao<ArtistGenre, ?> daoGenre, Dao<Image, ?> daoImage,
                                 List<Artist> list) {
        super(dao, daoGenre, daoRecorder, daoImage);
        this.list = list;
    }

    @Override
    public List<Artist> call() throws Exception {
        List<Artist> result = null;
        // A null or empty list returns null rather than an empty list, so callers of
        // ArtistDao.saveAll must handle null.
        if ((list != null) && (!list.isEmpty())) {
            result = new ArrayList<Artist>();
            for (Artist vo : list) {
                result.add(super.saveBatch(vo));
            }
        }
        return result;
    }

}
