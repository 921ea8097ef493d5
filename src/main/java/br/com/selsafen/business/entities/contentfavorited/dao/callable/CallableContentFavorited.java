/*
 * Base for the batch callables that save a favorite together with the item it points at.
 * `saveBatch` first copies the item's uid into the favorite. It then persists the favorite and the
 * item through `CallableDependency.persistDependencyItem`. Finally it re-reads both with
 * `queryForSameId` and returns the stored favorite with the stored item attached.
 * `getEntitytFavoritedDao` maps the favorite's kind to the ORM DAO for the matching entity class.
 */
package br.com.selsafen.business.entities.contentfavorited.dao.callable;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.playlist.entity.Playlist;

import com.j256.ormlite.dao.Dao;

public abstract class CallableContentFavorited<T> extends CallableDependency<T> {

    @SuppressWarnings("rawtypes")
    protected Dao<ContentFavoritedVO, ?> contentFavoritedDao;

    protected DatabaseManager dbManager;

    @SuppressWarnings("rawtypes")
    public CallableContentFavorited(Dao<ContentFavoritedVO, ?> contentFavoritedDao, DatabaseManager dbManager) {
        this.contentFavoritedDao = contentFavoritedDao;
        this.dbManager = dbManager;
    }

    @SuppressWarnings("unchecked") // generics crusada
    public ContentFavoritedVO saveBatch(ContentFavoritedVO object) throws Exception {
        // Must run before persisting so the stored row carries the item's id; a favorite whose
        // `getEntity()` is null fails here with a `NullPointerException`.
        setIdEntity(object);

        super.persistDependencyItem(contentFavoritedDao, object);

        // The favorite is written before its item, and both writes use the same dependency-persist
        // helper.
        Dao favoritedEntityDao = getEntitytFavoritedDao(object);
        super.persistDependencyItem(favoritedEntityDao, object.getEntity());

        // Both objects are read back by id, so the caller gets the database copies rather than the
        // objects passed in, with the re-read item set on the re-read favorite.
        ContentFavoritedVO result = contentFavoritedDao.queryForSameId(object);
        result.setEntity((BaseVO) favoritedEntityDao.queryForSameId(object.getEntity()));

        return result;
    }

    private void setIdEntity (ContentFavoritedVO object){
        // The link to the item is its uid; `setEntity` in `ContentFavoritedDao` later uses this
        // same value as the primary key to load the item.
        object.setIdEntity(object.getEntity().getUid());
    }

    @SuppressWarnings("rawtypes")
    // generics crusada
    protected Dao getEntitytFavoritedDao(ContentFavoritedVO object) throws Exception {
        Dao daoOrm;

        // A kind outside the five listed cases leaves `daoOrm` null, and `saveBatch` would then
        // pass null to `persistDependencyItem`.
        switch (object.getFavoritedEnum()) {
            case CONTENT_FAVORITED_ALBUMS:
                daoOrm = dbManager.getDaoOrm(Album.class);
                break;
            case CONTENT_FAVORITED_ARTISTS:
                daoOrm = dbManager.getDaoOrm(Artist.class);
                break;
            case CONTENT_FAVORITED_MEDIAS:
                daoOrm = dbManager.getDaoOrm(Media.class);
                break;
            case CONTENT_FAVORITED_PLAYLISTS:
                daoOrm = dbManager.getDaoOrm(Playlist.class);
                break;
            case CONTENT_FAVORITED_EDITORIAL_PLAYLISTS:
                daoOrm = dbManager.getDaoOrm(EditorialPlaylist.class);
                break;

            default:
                daoOrm = null;
                break;
        }

        return daoOrm;
    }
}
