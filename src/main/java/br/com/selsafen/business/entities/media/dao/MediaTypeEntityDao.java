/*
 * Stores MediaTypeEntity rows through the inherited base DAO built from the DatabaseManager, and
 * exposes the raw ORMLite Dao through getDao for callers that need direct access.
 */
package br.com.selsafen.business.entities.media.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;

import com.j256.ormlite.dao.Dao;

/**
 * ORMlite DAO to manage persistence.
 */
public class MediaTypeEntityDao extends BaseDao<MediaTypeEntity> {

	/**
	 * Constructor.
	 * 
	 * @param dbManager
	 * @throws Exception
	 */
	public MediaTypeEntityDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(MediaTypeEntity.class));
	}

	public Dao<MediaTypeEntity, ?> getDao() {
		return dao;
	}

}
