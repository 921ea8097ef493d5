/*
 * Jackson binding for a user profile. It combines scalar data, three enum fields, a nested CityDTO
 * (which nests a StateDTO) and a list of images. Every property is optional, unknown ones are
 * ignored, and absent ones stay null. The same object also carries a current password and a new
 * password.
 */
package br.com.selsafen.business.bo.user.dto;

import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.userprofile.enums.ProfileType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Perfil do usuario (/userProfiles/@self), tambem devolvido no login.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileDTO implements IBaseDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private String name;

	@JsonProperty(required = false)
	private String email;

	@JsonProperty(required = false)
	private String customerId;

	/**
	 * The profile, visibility and gender enums are each matched to the JSON text by constant name.
	 */
	@JsonProperty(required = false)
	private ProfileType profile;

	@JsonProperty(required = false)
	private VisibilityType visibility;

	@JsonProperty(required = false)
	private UserGender gender;

	/**
	 * Nested city whose own state field gives a two-level location.
	 */
	@JsonProperty(required = false)
	private CityDTO city;

	/**
	 * Null when the JSON has no images, not an empty list, so callers must check for null before
	 * iterating.
	 */
	@JsonProperty(required = false)
	private List<ImageDTO> images;

	/**
	 * Setter only. It still goes out in JSON because the annotated private field is visible to
	 * Jackson, but no getter reads it back.
	 */
	@JsonProperty(required = false)
	private String currentPassword;

	@JsonProperty(required = false)
	private String newPassword;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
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

	public UserGender getGender() {
		return gender;
	}

	public void setGender(UserGender gender) {
		this.gender = gender;
	}

	public CityDTO getCity() {
		return city;
	}

	public void setCity(CityDTO city) {
		this.city = city;
	}

	public List<ImageDTO> getImages() {
		return images;
	}

	public void setImages(List<ImageDTO> images) {
		this.images = images;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
