/*
 * Obtains the ORM DAO for GenreRelated from the given DatabaseManager and hands it to BaseDao. Any
 * failure getting it propagates from the constructor.
 */
package br.com.selsafen.business.entities.genre.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;

/**
 * Data access to GenreRelated
 *
 */
public class GenreRelatedDAO extends BaseDao<GenreRelated> {

	public GenreRelatedDAO(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(GenreRelated.class));
	}
}
