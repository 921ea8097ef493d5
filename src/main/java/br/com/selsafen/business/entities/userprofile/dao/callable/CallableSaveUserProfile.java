/*
 * Batch task that saves a single profile and its dependencies through the shared saveBatch and
 * returns the profile as re-read from the database.
 */
package br.com.selsafen.business.entities.userprofile.dao.callable;

import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;

import com.j256.ormlite.dao.Dao;

public class CallableSaveUserProfile extends CallableUserProfile<UserProfile> {

	private UserProfile userProfile;

	/**
	 * Only holds the profile until call runs; nothing is written at construction.
	 */
	public CallableSaveUserProfile(UserProfile userProfile, Dao<UserProfile, ?> userProfileDao, Dao<UserUseHistoryVO, ?> userUseDao,
			Dao<Playlist, ?> playlistDao, Dao<State, ?> stateDao, Dao<City, ?> cityDao, Dao<Image, ?> imageDao) {
		super(userProfileDao, userUseDao, playlistDao, stateDao, cityDao, imageDao);
		this.userProfile = userProfile;
	}

	/**
	 * The profile given to the constructor is what gets persisted, and the result is whatever
	 * saveBatch returns.
	 */
	@Override
	public UserProfile call() throws Exception {
		return saveBatch(userProfile);
	}
}
