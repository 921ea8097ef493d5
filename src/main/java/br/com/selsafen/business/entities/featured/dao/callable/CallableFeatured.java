/*
 * Shared base for the featured save tasks, holding both DAOs and the one routine that writes an
 * item and its widget.
 */
package br.com.selsafen.business.entities.featured.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.business.entities.featured.vo.FeaturedWidgetVO;

import com.j256.ormlite.dao.Dao;

public abstract class CallableFeatured<T> extends CallableDependency<T> {


    protected Dao<FeaturedVO, ?> dao;
    protected Dao<FeaturedWidgetVO, ?> widgetDao;

    public CallableFeatured(Dao<FeaturedVO, ?> dao, Dao<FeaturedWidgetVO, ?> widgetDao) {
        this.dao = dao;
        this.widgetDao = widgetDao;
    }

    protected FeaturedVO saveBatch(FeaturedVO object) throws Exception {

        // The widget is written before the featured item, and its stored result is discarded; a
        // null object fails here on getWidget().
        super.persistDependencyItem(widgetDao, object.getWidget());

        FeaturedVO featuredVO = super.persistDependencyItem(dao, object);

        return featuredVO;
    }

}
