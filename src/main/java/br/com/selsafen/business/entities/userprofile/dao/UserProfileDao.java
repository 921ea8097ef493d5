/*
 * Persists user profiles together with the rows they depend on. The constructor takes one ORM DAO
 * per related entity from the database manager and keeps them. Each save call wraps a profile, or
 * a list of profiles, in a save callable that receives all six DAOs. That callable runs through
 * the profile DAO's callBatchTasks, so the related writes go out as one batch. Both save methods
 * are synchronized on this instance, so two saves through the same UserProfileDao never
 * interleave.
 */
package br.com.selsafen.business.entities.userprofile.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.userprofile.dao.callable.CallableSaveAllUserProfile;
import br.com.selsafen.business.entities.userprofile.dao.callable.CallableSaveUserProfile;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class UserProfileDao extends BaseDao<UserProfile> {

	private Dao<UserUseHistoryVO, ?> useDao;
	private Dao<Playlist, ?> playlistDao;
	
	protected Dao<State, ?> stateDao;
	protected Dao<City, ?> cityDao;
	protected Dao<Image, ?> imageDao;

	public UserProfileDao(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(UserProfile.class));
		
		this.useDao = dbManager.getDaoOrm(UserUseHistoryVO.class);
		
		this.playlistDao = dbManager.getDaoOrm(Playlist.class);
		
		this.stateDao = dbManager.getDaoOrm(State.class);
		this.cityDao = dbManager.getDaoOrm(City.class);
		this.imageDao = dbManager.getDaoOrm(Image.class);
	}

	/**
	 * The returned profile is the one re-read from the database with the saved city and images
	 * attached by the callable, not the instance passed in.
	 */
	@Override
	public synchronized UserProfile save(UserProfile object) throws Exception {
		return this.dao.callBatchTasks(new CallableSaveUserProfile(object, dao, useDao, playlistDao, stateDao, cityDao, imageDao));
	}

	@Override
	public synchronized List<UserProfile> saveAll(List<UserProfile> list) throws Exception {
		return dao.callBatchTasks(new CallableSaveAllUserProfile(list, dao, useDao, playlistDao, stateDao, cityDao, imageDao));
	}
} // UserProfileDao
