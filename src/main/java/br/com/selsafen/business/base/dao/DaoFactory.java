/*
 * Creates an ORMLite Dao for an entity class through DaoManager and returns it as whatever Dao
 * type the caller asks for.
 */
package br.com.selsafen.business.base.dao;

import br.com.selsafen.business.base.vo.IEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public abstract class DaoFactory {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T extends Dao> T newDaoOrm(ConnectionSource connectionSource, Class<? extends IEntity> classInterface) throws SQLException{
		// The cast is unchecked, so a mismatched T only fails later, where the caller uses the
		// result.
		return (T) DaoManager.createDao(connectionSource, classInterface);
	}
}
