package br.com.selsafen.business.entities.artist.dao.callable;

import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistGenre;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;
import br.com.selsafen.business.entities.image.entity.Image;

import com.j256.ormlite.dao.Dao;

/**
 * Saves a single artist by delegating to saveBatch when ORMLite's callBatchTasks invokes call.
 */
public class CallableSaveArtist extends CallableArtist<Artist> {

    private Artist object;

    /**
     * The parameter order is recorder then genre, reordered here for the base constructor.
     */
    public CallableSaveArtist(Dao<Artist, ?> dao, Dao<ArtistRecorderLabel, ?> daoRecorder,
                              Dao<ArtistGenre, ?> daoGenre, Dao<Image, ?> daoImage, Artist object) {
        super(dao, daoGenre, daoRecorder, daoImage);
        this.object = object;
    }

    @Override
    public Artist call() throws Exception {
        return super.saveBatch(object);
    }

}
