/*
 * ORM entity for the user_profile table, holding name, email, demographic, visibility,
 * subscription and trial data for one user. Plain fields map to columns named after the fields.
 * The city is stored as a foreign key, while images, use history and playlists are foreign
 * collections loaded from other tables. The getters and setters only store and return values; no
 * validation or derived state lives here.
 */
package br.com.selsafen.business.entities.userprofile.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;
import br.com.selsafen.business.entities.userprofile.enums.ProfileType;
import br.com.selsafen.business.entities.userprofile.enums.SubscriptionStatusType;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName = "user_profile")
public class UserProfile extends BaseVO {

	/**
	 * Column names for name and email, matching the default names ORMLite gives those fields, for
	 * use when building queries.
	 */
	public static final String NAME = "name";
	public static final String EMAIL = "email";

	/**
	 * The column holds the city's uid with a SQL reference, so deleting or changing a city row
	 * cascades to the profiles that point at it. foreignAutoRefresh loads the full city when a
	 * profile is read. foreignAutoCreate inserts the city when a profile is created with a city
	 * whose id is not set.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references city(uid) on delete cascade on update cascade", foreignAutoRefresh = true, foreignAutoCreate = true, foreign = true)
	private City city;

	/**
	 * Eager, so images are loaded together with the profile, unlike the lazy use-history and
	 * playlist collections below.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<Image> images;

	@DatabaseField
	private UserGender gender;

	@DatabaseField
	private VisibilityType visibility;

	@DatabaseField
	private ProfileType profile;

	@DatabaseField
	private String img;

	/**
	 * Lazy, so the collection is queried from the database only when it is iterated, which needs
	 * an open connection at that time.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<UserUseHistoryVO> userUseHistoryVOs;

	@ForeignCollectionField(eager = false)
	private Collection<Playlist> playlistVOs;
	
	@DatabaseField
	private String name;
	
	@DatabaseField
	private Date birthDate;

	@DatabaseField
	private String email;

	@DatabaseField
	private ClientType clientType;

	/**
	 * A primitive, so a profile that never set it is stored as false rather than null.
	 */
	@DatabaseField
	private boolean hasFunds;
	
	@DatabaseField
	private String costumerId;
	
	@DatabaseField
	private SubscriptionStatusType subscriptionStatusType;
	
	/**
	 * Boxed Longs can be stored as null when unknown, unlike the int trial counters below, which
	 * default to 0.
	 */
	@DatabaseField
	private Long billingId;
	
	@DatabaseField
	private Long startTrialDate;
	
	@DatabaseField
	private Long expirationTrialDate;
	
	@DatabaseField
	private int totalTrialTime;
	
	@DatabaseField
	private int trialTimeUsed;

	public Collection<Image> getImages() {
		return images;
	}

	/**
	 * saveBatch uses this to attach the list of saved images to the re-read profile, replacing
	 * whatever collection the read loaded.
	 */
	public void setImages(Collection<Image> images) {
		this.images = images;
	}

	public City getCity() {
		return city;
	}

	/**
	 * saveBatch also uses this to attach the saved city, with its state set, to the re-read
	 * profile.
	 */
	public void setCity(City city) {
		this.city = city;
	}

	public UserGender getGender() {
		return gender;
	}

	public void setGender(UserGender gender) {
		this.gender = gender;
	}

	public ProfileType getProfile() {
		return profile;
	}

	public void setProfile(ProfileType profile) {
		this.profile = profile;
	}

	public VisibilityType getVisibility() {
		return visibility;
	}

	public void setVisibility(VisibilityType visibility) {
		this.visibility = visibility;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Collection<UserUseHistoryVO> getUserUseHistoryVOs() {
		return userUseHistoryVOs;
	}

	public void setUserUseHistoryVOs(Collection<UserUseHistoryVO> userUseHistoryVOs) {
		this.userUseHistoryVOs = userUseHistoryVOs;
	}

	public Collection<Playlist> getPlaylistVOs() {
		return playlistVOs;
	}

	public void setPlaylistVOs(Collection<Playlist> playlistVOs) {
		this.playlistVOs = playlistVOs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public ClientType getClientType() {
		return clientType;
	}

	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}

	public boolean isHasFunds() {
		return hasFunds;
	}

	public void setHasFunds(boolean hasFunds) {
		this.hasFunds = hasFunds;
	}

	public String getCostumerId() {
		return costumerId;
	}

	public void setCostumerId(String costumerId) {
		this.costumerId = costumerId;
	}

	public SubscriptionStatusType getSubscriptionStatusType() {
		return subscriptionStatusType;
	}

	public void setSubscriptionStatusType(SubscriptionStatusType subscriptionStatusType) {
		this.subscriptionStatusType = subscriptionStatusType;
	}

	public Long getBillingId() {
		return billingId;
	}

	public void setBillingId(Long billingId) {
		this.billingId = billingId;
	}

	public Long getStartTrialDate() {
		return startTrialDate;
	}

	public void setStartTrialDate(Long startTrialDate) {
		this.startTrialDate = startTrialDate;
	}

	public Long getExpirationTrialDate() {
		return expirationTrialDate;
	}

	public void setExpirationTrialDate(Long expirationTrialDate) {
		this.expirationTrialDate = expirationTrialDate;
	}

	public int getTotalTrialTime() {
		return totalTrialTime;
	}

	public void setTotalTrialTime(int totalTrialTime) {
		this.totalTrialTime = totalTrialTime;
	}

	public int getTrialTimeUsed() {
		return trialTimeUsed;
	}

	public void setTrialTimeUsed(int trialTimeUsed) {
		this.trialTimeUsed = trialTimeUsed;
	}

}
