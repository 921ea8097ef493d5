/*
 * Saves a single favorite and its linked item through `saveBatch`. `ContentFavoritedDao.save` runs
 * it inside `callBatchTasks` and returns the re-read favorite it produces.
 */
package br.com.selsafen.business.entities.contentfavorited.dao.callable;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;

import com.j256.ormlite.dao.Dao;

public class CallableSaveContentFavorited extends CallableContentFavorited<ContentFavoritedVO> {

    private ContentFavoritedVO object;

    @SuppressWarnings("rawtypes")
    public CallableSaveContentFavorited(Dao<ContentFavoritedVO, ?> contentFavoritedDao, DatabaseManager dbManager, ContentFavoritedVO object) {
        super(contentFavoritedDao, dbManager);
        this.object = object;
    }

    @SuppressWarnings("unchecked") // generics crusada
    @Override
    public ContentFavoritedVO call() throws Exception {
        // The result is the favorite as read back from the database, not the object passed to the
        // constructor.
        return super.saveBatch(object);
    }

    @Override
    public Dao getEntitytFavoritedDao(ContentFavoritedVO object) throws Exception {
        return super.getEntitytFavoritedDao(object);
    }
}
