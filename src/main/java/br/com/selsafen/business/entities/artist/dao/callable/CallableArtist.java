/*
 * Base for callables that save one artist with its dependent rows inside a batch. It holds the
 * four ORMLite DAOs. saveBatch persists the artist first, then its images, recorder labels and
 * genres, and returns the saved artist with all three lists set.
 */
package br.com.selsafen.business.entities.artist.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistGenre;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;
import br.com.selsafen.business.entities.image.entity.Image;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public abstract class CallableArtist<T> extends CallableDependency<T> {

    protected Dao<Artist, ?> dao;
    protected Dao<ArtistGenre, ?> daoGenre;
    protected Dao<ArtistRecorderLabel, ?> daoRecorder;
    protected Dao<Image, ?> daoImage;

    public CallableArtist(Dao<Artist, ?> dao, Dao<ArtistGenre, ?> daoGenre,
                          Dao<ArtistRecorderLabel, ?> daoRecorder, Dao<Image, ?> daoImage) {
        this.dao = dao;
        this.daoGenre = daoGenre;
        this.daoRecorder = daoRecorder;
        this.daoImage = daoImage;
    }

    /**
     * The recorder and genre lists are passed through createUids before the artist is persisted.
     * Those returned lists, not the artist's own fields, are what get persisted afterwards.
     */
    public Artist saveBatch(Artist object) throws Exception {
        ArrayList<ArtistRecorderLabel> oldRecorders = createUids(object.getRecorders());
        ArrayList<ArtistGenre> oldGenres = createUids(object.getGenres());
        Artist result = super.persistDependencyItem(dao, object);
        List<Image> images = new ArrayList<Image>();
        if (object.getImages() != null && !object.getImages().isEmpty()) {
            // Each image's back-reference is set to the artist before the images are persisted, so
            // the stored rows point at their artist.
            for (Image image : object.getImages()) {
                image.setArtist(object);
            }
            images = super.persistDependencyList(daoImage, object.getImages());
        }
        // With no images, the artist's image list becomes an empty list.
        object.setImages(images);
        ArrayList<ArtistRecorderLabel> newRecorders = super.persistDependencyList(
                daoRecorder, oldRecorders);
        ArrayList<ArtistGenre> newGenres = super.persistDependencyList(daoGenre, oldGenres);
        // The persisted lists replace the input ones on the result, so the caller sees the saved
        // dependency objects.
        result.setGenres(newGenres);
        result.setRecorders(newRecorders);
        result.setImages(images);
        return result;
    }

}
