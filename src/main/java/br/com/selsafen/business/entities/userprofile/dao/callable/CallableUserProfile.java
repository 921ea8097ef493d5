/*
 * Shared save logic for the profile batch tasks. Subclasses supply call and pass profiles to
 * saveBatch. saveBatch writes the profile's state and city, then its images, the profile row
 * itself, and then its use history and playlists. All of these writes go through the inherited
 * dependency-persisting helpers and the six DAOs held here.
 */
package br.com.selsafen.business.entities.userprofile.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public abstract class CallableUserProfile<T> extends CallableDependency<T> {

	protected Dao<UserProfile, ?> userProfileDao;
	protected Dao<UserUseHistoryVO, ?> userUseDao;
	protected Dao<Playlist, ?> playlistDao;

	protected Dao<State, ?> stateDao;
	protected Dao<City, ?> cityDao;
	protected Dao<Image, ?> imageDao;

	public CallableUserProfile(Dao<UserProfile, ?> userProfileDao, Dao<UserUseHistoryVO, ?> userUseDao,
			Dao<Playlist, ?> playlistDao, Dao<State, ?> stateDao, Dao<City, ?> cityDao, Dao<Image, ?> imageDao) {
		this.userProfileDao = userProfileDao;
		this.userUseDao = userUseDao;
		this.playlistDao = playlistDao;
		this.stateDao = stateDao;
		this.cityDao = cityDao;
		this.imageDao = imageDao;
	}

	/**
	 * State is saved before city, and city before the profile, because the profile's city column
	 * references city(uid). The saved state is then set on the returned city, so the result
	 * carries the whole chain.
	 */
	public UserProfile saveBatch(UserProfile object) throws Exception {

		City city = null;
		if (object.getCity() != null) {
			State state = super.persistDependencyItem(stateDao, object.getCity().getState());
			city = super.persistDependencyItem(cityDao, object.getCity());
			city.setState(state);
		}

		List<Image> images = null;
		if (object.getImages() != null && !object.getImages().isEmpty()) {
			images = super.persistDependencyList(imageDao, object.getImages());
		}

		super.persistDependencyItem(userProfileDao, object);
		
		super.persistDependencyList(userUseDao, object.getUserUseHistoryVOs());
		
		super.persistDependencyList(playlistDao, object.getPlaylistVOs());

		// Re-reads the profile by id, then replaces its images with the list saved above and its
		// city with the saved city. The images list is null when the profile had no images.
		UserProfile result = userProfileDao.queryForSameId(object);

		result.setImages(images);
		result.setCity(city);

		return result;
	}
} // CallableUserProfile
