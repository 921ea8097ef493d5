/*
 * Data access object for Highlight entities, built on BaseDao using the ORM DAO that
 * DatabaseManager supplies for the Highlight class.
 */
package br.com.selsafen.business.entities.highlights.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.highlights.entity.Highlight;

/**
 * DAO de Highlight
 * 
 */
public class HighlightDao extends BaseDao<Highlight> {
	
	public HighlightDao(DatabaseManager dbManager) throws Exception {
		// Exceptions from getDaoOrm propagate out of the constructor.
		super(dbManager.getDaoOrm(Highlight.class));
	}
}
