/*
 * Data access for City rows, built on the shared base DAO around the City ORM DAO that the
 * database manager supplies.
 */
package br.com.selsafen.business.entities.userprofile.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userprofile.entity.City;

public class CityDao extends BaseDao<City> {

	public CityDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(City.class));
	}
}
