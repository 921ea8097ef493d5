/*
 * Persists featured items together with their widgets, writing both through ORMLite DAOs inside
 * one batch task per save call.
 */
package br.com.selsafen.business.entities.featured.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.featured.dao.callable.CallableSaveAllFeatured;
import br.com.selsafen.business.entities.featured.dao.callable.CallableSaveFeatured;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.business.entities.featured.vo.FeaturedWidgetVO;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class FeaturedDao extends BaseDao<FeaturedVO> {


    /**
     * Obtained from the same DatabaseManager as the featured DAO and passed into every callable,
     * so widgets are written alongside their parent item.
     */
    private Dao<FeaturedWidgetVO, ?> widgetDao;

    public FeaturedDao(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(FeaturedVO.class));

        this.widgetDao = (Dao<FeaturedWidgetVO, ?>) dbManager.getDaoOrm(FeaturedWidgetVO.class);
    }

    /**
     * synchronized serialises saves on this instance only, and each repository builds its own
     * FeaturedDao.
     */
    @Override
    public synchronized FeaturedVO save(FeaturedVO object) throws Exception {
        return dao.callBatchTasks(new CallableSaveFeatured(object, dao, widgetDao));
    }

    @Override
    public synchronized List<FeaturedVO> saveAll(List<FeaturedVO> list) throws Exception {
        return dao.callBatchTasks(new CallableSaveAllFeatured(list, dao, widgetDao));
    }

}
