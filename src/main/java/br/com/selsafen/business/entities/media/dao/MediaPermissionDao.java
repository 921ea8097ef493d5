/*
 * Stores MediaPermission rows through the inherited base DAO and exposes its raw ORMLite Dao,
 * which MediaDao passes to the save callables that write each Media's permissions.
 */
package br.com.selsafen.business.entities.media.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.dao.Dao;

/**
 * ORMlite DAO to manage persistence.
 */
public class MediaPermissionDao extends BaseDao<MediaPermission> {
	
	/**
	 * Constructor.
	 * 
	 * @param dbManager
	 * @throws Exception
	 */
	public MediaPermissionDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(MediaPermission.class));
	}

	public Dao<MediaPermission, ?> getDao() {
		return dao;
	}

}
