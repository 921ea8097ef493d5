/*
 * Data access object for Tag entities, built on BaseDao over the ORM DAO that DatabaseManager
 * supplies for the Tag class.
 */
package br.com.selsafen.business.entities.tag.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.tag.entity.Tag;

public class TagDAO extends BaseDao<Tag> {

    public TagDAO(DatabaseManager databaseManager) throws Exception {
        super(databaseManager.getDaoOrm(Tag.class));
    }
}
