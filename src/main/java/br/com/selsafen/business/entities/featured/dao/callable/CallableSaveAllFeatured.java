/*
 * Batch task that saves a list of featured items one by one through saveBatch and returns the
 * stored results.
 */
package br.com.selsafen.business.entities.featured.dao.callable;

import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.business.entities.featured.vo.FeaturedWidgetVO;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllFeatured extends CallableFeatured<List<FeaturedVO>> {

    private List<FeaturedVO> list;

    public CallableSaveAllFeatured(List<FeaturedVO> list, Dao<FeaturedVO, ?> dao, Dao<FeaturedWidgetVO, ?> widgetDao) {
        super(dao, widgetDao);
        this.list = list;
    }

    @Override
    public List<FeaturedVO> call() throws Exception {

        // Null or empty input yields null rather than an empty list. Otherwise three items give
        // three results in input order, and any item's exception ends the loop and propagates.
        if (list != null && !list.isEmpty()) {

            List<FeaturedVO> response = new ArrayList<>();

            for (FeaturedVO featuredVO : list) {
                FeaturedVO resp = saveBatch(featuredVO);
                response.add(resp);
            }

            return response;
        }

        return null;
    }

}
