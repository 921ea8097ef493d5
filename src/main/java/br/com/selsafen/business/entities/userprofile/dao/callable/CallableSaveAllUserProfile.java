/*
 * Saves a list of profiles inside one batch task by running the shared saveBatch on each element
 * in order.
 */
package br.com.selsafen.business.entities.userprofile.dao.callable;

import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllUserProfile extends CallableUserProfile<List<UserProfile>> {

	private List<UserProfile> list;

	public CallableSaveAllUserProfile(List<UserProfile> list, Dao<UserProfile, ?> userProfileDao, Dao<UserUseHistoryVO, ?> userUseDao,
			Dao<Playlist, ?> playlistDao, Dao<State, ?> stateDao, Dao<City, ?> cityDao, Dao<Image, ?> imageDao) {
		super(userProfileDao, userUseDao, playlistDao, stateDao, cityDao, imageDao);
		this.list = list;
	}

	/**
	 * A null or empty list yields null, not an empty list. Otherwise the result holds one re-read
	 * profile per input, in input order, so three inputs give three results. An exception from any
	 * element ends the loop and propagates, and later elements are not saved by this call.
	 */
	@Override
	public List<UserProfile> call() throws Exception {
		ArrayList<UserProfile> result = null;
		if (list != null && !list.isEmpty()) {
			result = new ArrayList<UserProfile>();
			for (UserProfile vo : list) {
				result.add(saveBatch(vo));
			}
		}
		return result;
	}
} // CallableSaveAllUserProfile
