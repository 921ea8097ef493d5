/*
 * Batch task that saves one featured item, with its widget, through the shared saveBatch routine.
 */
package br.com.selsafen.business.entities.featured.dao.callable;

import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.business.entities.featured.vo.FeaturedWidgetVO;

import com.j256.ormlite.dao.Dao;

public class CallableSaveFeatured extends CallableFeatured<FeaturedVO> {

    private FeaturedVO object;

    public CallableSaveFeatured(FeaturedVO object, Dao<FeaturedVO, ?> dao, Dao<FeaturedWidgetVO, ?> widgetDao) {
        super(dao, widgetDao);
        this.object = object;
    }

    @Override
    public FeaturedVO call() throws Exception {

        // Returns whatever saveBatch persisted for the featured item; the widget's result is not
        // exposed.
        FeaturedVO featuredVO = super.saveBatch(object);
        return featuredVO;
    }

}
