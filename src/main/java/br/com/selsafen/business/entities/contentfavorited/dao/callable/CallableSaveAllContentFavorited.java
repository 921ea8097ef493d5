/*
 * Saves a list of favorites inside one `callBatchTasks` run by calling `saveBatch` on each in list
 * order. It returns the re-read favorites in the same order.
 */
package br.com.selsafen.business.entities.contentfavorited.dao.callable;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllContentFavorited extends CallableContentFavorited<List<ContentFavoritedVO>> {

    private List<ContentFavoritedVO> list;

    @SuppressWarnings("rawtypes")
    public CallableSaveAllContentFavorited(Dao<ContentFavoritedVO, ?> contentFavoritedDao, DatabaseManager dbManager,
                                           List<ContentFavoritedVO> list) {
        super(contentFavoritedDao, dbManager);
        this.list = list;
    }

    @Override
    public List<ContentFavoritedVO> call() throws Exception {
        List<ContentFavoritedVO> result = null;

        // A null or empty list returns null, not an empty list, so callers of `saveAll` must
        // handle null.
        if (list == null || list.isEmpty()) {
            return result;
        }

        result = new ArrayList<>();

        // An exception from any item leaves the loop at once; items after it are not saved by this
        // call.
        for (ContentFavoritedVO vo : list) {
            result.add(super.saveBatch(vo));
        }

        return result;
    }

    @Override
    public Dao getEntitytFavoritedDao(ContentFavoritedVO object) throws Exception {
        return super.getEntitytFavoritedDao(object);
    }
}
