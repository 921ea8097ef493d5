/*
 * Holds the account screen's editable state and tells its observers about each change by passing
 * one of the string event constants declared here. Most setters store the value, call setChanged()
 * and then notifyObservers with their own event. The processors in the observer package pick the
 * event they handle by comparing that argument with these constants. A few setters only store the
 * value: new name, the password flag and the city adapter. setAvatarChanged and setNewPassword
 * decide from the value given whether to send an event, and which one; initializeStateAdapter
 * sends an event without changing any field.
 */
package br.com.selsafen.harmonic.context.account.model;

import android.widget.ArrayAdapter;

import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.business.bo.user.dto.StateDTO;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class AccountModel extends BaseFragmentModel {

    /**
     * Listeners compare against the constants, not the constant names. Several values differ from
     * their names, such as AVATAR_CHANGED holding "IMG_CHANGED" and ALL_CITIES_LIST_CHANGED
     * holding "CITY_LIST_CHANGED", so matching code must use the constant itself.
     */
    public static final String CREDENTIALS_CHANGED = "CREDENTIALS_CHANGED";
    public static final String AVATAR_CHANGED = "IMG_CHANGED";
    public static final String NAME_CHANGED = "NAME_CHANGED";
    public static final String EMAIL_CHANGED = "EMAIL_CHANGED";
    public static final String GENDER_CHANGED = "GENDER_CHANGED";
    public static final String VISIBILITY_CHANGED = "VISIBILITY_CHANGED";
    public static final String CUSTUMER_ID_CHANGED = "CUSTUMER_ID_CHANGED";
    public static final String PASSWORD_CHANGED = "PASSWORD_CHANGED";
    public static final String PASSWORD_CHANGED_CANCELLED = "PASSWORD_CHANGED_CANCELLED";
    public static final String STATE_DTO_CHANGED = "STATE_DTO_CHANGED";
    public static final String CITY_DTO_CHANGED = "CITY_DTO_CHANGED";
    public static final String STATE_CHANGED = "STATE_CHANGED";
    public static final String CITY_CHANGED = "CITY_CHANGED";
    public static final String INITIALIZE_STATE_ADAPTER = "INITIALIZE_STATE_ADAPTER";
	public static final String PROFILE_CHANGED = "PROFILE_CHANGED";
	public static final String ALL_CITIES_LIST_CHANGED = "CITY_LIST_CHANGED";
	public static final String FILTERED_CITIES_LIST_CHANGED = "CITY_FILTERED_LIST_CHANGED";

    private UserCredentialsDTO credentials;
    private String name;
    private String email;
    private UserGender gender;
    private VisibilityType visibility;
    private String custumerId;
    private String newPassword;
    private StateDTO stateDTO;
    private CityDTO cityDTO;
    /**
     * The city and state entities are kept apart from cityDTO and stateDTO, and each of the four
     * fields has its own event.
     */
    private City city;
    private State state;
	private UserProfile currentProfile;
	/**
	 * Two city lists are kept, the full one and a filtered one, each with its own event. The
	 * processors for both events fill the single adapter stored in arrayAdapterCities.
	 */
	private List<CityDTO> filteredCitiesList;
	private List<CityDTO> allCitiesList;
	/**
	 * Stored without any notification. The city-list processors treat null here as the case where
	 * the adapter must be built through the view helper, and a non-null value as the case where
	 * the existing adapter is refreshed.
	 */
	private ArrayAdapter<CityDTO> arrayAdapterCities;

	private boolean avatarChanged = false;
	private boolean passwordChanged = false;

	public String getNewName() {
		return newName;
	}

	/**
	 * Only stores the value, unlike setName, which also sends NAME_CHANGED.
	 */
	public void setNewName(String newName) {
		this.newName = newName;
	}

	private String newName;


	public UserProfile getCurrentProfile() {
		return currentProfile;
	}

	/**
	 * Like the other notifying setters, this does not compare with the previous value, so setting
	 * the same profile again, or null, still sends PROFILE_CHANGED.
	 */
	public void setCurrentProfile(UserProfile currentProfile) {
		this.currentProfile = currentProfile;
		setChanged();
		notifyObservers(PROFILE_CHANGED);
	}

	public boolean isPasswordChanged() {
		return passwordChanged;
	}

	/**
	 * Only stores the flag and sends no event. AccountPasswordChangedProcessor calls this from its
	 * execute, and no notification comes back to it.
	 */
	public void setPasswordChanged(boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}

	public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
        setChanged();
        notifyObservers(CITY_CHANGED);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        setChanged();
        notifyObservers(STATE_CHANGED);
    }

	public CityDTO getCityDTO() {
        return cityDTO;
    }

    public void setCityDTO(CityDTO cityDTO) {
        this.cityDTO = cityDTO;
        setChanged();
        notifyObservers(CITY_DTO_CHANGED);
    }

	public ArrayAdapter<CityDTO> getArrayAdapterCities() {
		return arrayAdapterCities;
	}

	public void setArrayAdapterCities(
		ArrayAdapter<CityDTO> arrayAdapterCities) {
		this.arrayAdapterCities = arrayAdapterCities;
	}

	public List<CityDTO> getFilteredCitiesList() {
		return filteredCitiesList;
	}

	public void setFilteredCitiesList(List<CityDTO> filteredCitiesList) {
		this.filteredCitiesList = filteredCitiesList;
		setChanged();
		notifyObservers(FILTERED_CITIES_LIST_CHANGED);
	}

	public List<CityDTO> getAllCitiesList() {
		return allCitiesList;
	}

	/**
	 * Both this list and the filtered list may be shown through the same adapter, so whichever of
	 * the two events is sent last decides what the city field offers.
	 */
	public void setAllCitiesList(List<CityDTO> cityList) {
		this.allCitiesList = cityList;
		setChanged();
		notifyObservers(ALL_CITIES_LIST_CHANGED);
	}

	public boolean isAvatarChanged() {
        return avatarChanged;
    }

    /**
     * The event is sent only for true; passing false clears the flag silently. For example,
     * setAvatarChanged(true) notifies AVATAR_CHANGED, while setAvatarChanged(false) does not
     * notify.
     */
    public void setAvatarChanged(boolean avatarChanged) {
        this.avatarChanged = avatarChanged;
        
        if (this.avatarChanged) {
            setChanged();
            notifyObservers(AVATAR_CHANGED);
        }
    }

    public StateDTO getStateDTO() {
        return stateDTO;
    }

    public void setStateDTO(StateDTO stateDTO) {
        this.stateDTO = stateDTO;
        setChanged();
        notifyObservers(STATE_DTO_CHANGED);
    }

    public UserCredentialsDTO getCredentials() {
        return credentials;
    }

    public void setCredentials(UserCredentialsDTO credentials) {
        this.credentials = credentials;
        setChanged();
        notifyObservers(CREDENTIALS_CHANGED);
    }

    public String getNewPassword() {
        return newPassword;
    }

    /**
     * The value is stored and the model is marked changed in both branches, so one of the two
     * events always follows. A value such as "abc" sends PASSWORD_CHANGED, while null or "" sends
     * PASSWORD_CHANGED_CANCELLED.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        
        setChanged();
        
        if (newPassword != null && !newPassword.equals("")) {
            notifyObservers(PASSWORD_CHANGED);
        } else {
            notifyObservers(PASSWORD_CHANGED_CANCELLED);
        }
    }

    public UserGender getGender() {
        return gender;
    }

    public void setGender(UserGender gender) {
        this.gender = gender;
        setChanged();
        notifyObservers(GENDER_CHANGED);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setChanged();
        notifyObservers(NAME_CHANGED);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        setChanged();
        notifyObservers(EMAIL_CHANGED);
    }

    public VisibilityType getVisibility() {
        return visibility;
    }

    public void setVisibility(VisibilityType visibility) {
        this.visibility = visibility;
        setChanged();
        notifyObservers(VISIBILITY_CHANGED);
    }

    public String getCustumerId() {
        return custumerId;
    }

    public void setCustumerId(String custumerId) {
        this.custumerId = custumerId;
        setChanged();
        notifyObservers(CUSTUMER_ID_CHANGED);
    }

    /**
     * Sends INITIALIZE_STATE_ADAPTER without touching any field, so observers can be asked to
     * rebuild the state spinner's adapter at any time.
     */
    public void initializeStateAdapter() {
        setChanged();
        notifyObservers(INITIALIZE_STATE_ADAPTER);
    }
}
