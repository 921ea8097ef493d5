/*
 * Persists and reads favorite records that each point at another stored item of one of five kinds:
 * album, artist, media, playlist or editorial playlist. Saves hand a save callable to
 * `dao.callBatchTasks`, which writes the favorite and its linked item through ORMLite's batch
 * mode. Every read goes to `BaseDao` or a query first, then `setEntity`/`setListEntity` load the
 * linked item by `getIdEntity` through a DAO chosen from `getFavoritedEnum`. The `dbManager` given
 * to the constructor is kept to build both the callables and those per-kind DAOs. All public
 * methods are synchronized on the instance.
 */
package br.com.selsafen.business.entities.contentfavorited.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.contentfavorited.dao.callable.CallableSaveAllContentFavorited;
import br.com.selsafen.business.entities.contentfavorited.dao.callable.CallableSaveContentFavorited;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.business.entities.editorialplaylist.dao.EditorialPlaylistDao;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;

import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class ContentFavoritedDao extends BaseDao<ContentFavoritedVO> {

    /**
     * Kept after construction because the save callables and the per-kind DAOs built in
     * `getEntitytFavoritedBaseDao` both need it.
     */
    private DatabaseManager dbManager;

    public ContentFavoritedDao(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(ContentFavoritedVO.class));
        this.dbManager = dbManager;
    }

    @Override
    public synchronized ContentFavoritedVO save(ContentFavoritedVO object) throws Exception {
        // ORMLite's `callBatchTasks` runs the callable's `call()` in batch mode and returns its
        // result, here the favorite re-read from the database with its item attached.
        return dao.callBatchTasks(new CallableSaveContentFavorited(dao, dbManager, object));
    }

    @Override
    public synchronized List<ContentFavoritedVO> saveAll(List<ContentFavoritedVO> list) throws Exception {
        return dao.callBatchTasks(new CallableSaveAllContentFavorited(dao, dbManager, list));
    }

    public synchronized List<ContentFavoritedVO> findByContentFavoritedEnum(EntityEnums favoritedEnum) throws Exception {
        QueryBuilder<ContentFavoritedVO, ?> qb = dao.queryBuilder();
        // Matches rows whose `favorited_enum` column equals the requested kind, so one query
        // returns, for example, only album favorites.
        qb.where().eq("favorited_enum", favoritedEnum);

        List<ContentFavoritedVO> result = dao.query(qb.prepare());
        // Each returned favorite gets its linked item loaded before the list goes back to the
        // caller.
        setListEntity(result);

        return result;
    }

    @Override
    public synchronized ContentFavoritedVO findByPrimaryKey(String id) throws Exception {
        ContentFavoritedVO object = super.findByPrimaryKey(id);
        // `setEntity` ignores null, so a missing key returns null instead of throwing.
        setEntity(object);
        return object;
    }

    @Override
    public synchronized ContentFavoritedVO findByStringField(String field, Object value) throws Exception {
        ContentFavoritedVO object = super.findByStringField(field, value);
        setEntity(object);
        return object;
    }

    @Override
    public synchronized List<ContentFavoritedVO> list(int offset, int size) throws Exception {
        List<ContentFavoritedVO> result = super.list(offset, size);
        setListEntity(result);
        return result;
    }

    @Override
    public synchronized List<ContentFavoritedVO> selectAll() throws Exception {
        List<ContentFavoritedVO> result = super.selectAll();
        setListEntity(result);
        return result;
    }

    protected void setListEntity(List<ContentFavoritedVO> list) throws Exception {
        // Null or empty lists come back untouched, with no per-kind DAO created.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (ContentFavoritedVO vo : list) {
            setEntity(vo);
        }
    }

    protected void setEntity(ContentFavoritedVO object) throws Exception {
        if (object == null) {
            return;
        }

        // The DAO comes from the favorite's kind; a kind outside the five cases gives null here,
        // and the next line then throws a `NullPointerException`.
        BaseDao<BaseVO> daoEntity = getEntitytFavoritedBaseDao(object);
        object.setEntity(daoEntity.findByPrimaryKey(object.getIdEntity()));
    }

    @SuppressWarnings("rawtypes")
    // generics crusada
    protected BaseDao getEntitytFavoritedBaseDao(ContentFavoritedVO object) throws Exception {
        BaseDao dao;

        // A new DAO is built on every call, so filling a list of N favorites builds N DAOs.
        switch (object.getFavoritedEnum()) {
            case CONTENT_FAVORITED_ALBUMS:
                dao = new AlbumDAO(dbManager);
                break;
            case CONTENT_FAVORITED_ARTISTS:
                dao = new ArtistDao(dbManager);
                break;
            case CONTENT_FAVORITED_MEDIAS:
                dao = new MediaDao(dbManager);
                break;
            case CONTENT_FAVORITED_PLAYLISTS:
                dao = new PlaylistDao(dbManager);
                break;
            case CONTENT_FAVORITED_EDITORIAL_PLAYLISTS:
                dao = new EditorialPlaylistDao(dbManager);
                break;
            default:
                dao = null;
                break;
        }

        return dao;
    }
}
