/*
 * JSON form of a consumption update for one media item, bound by Jackson with unknown properties
 * ignored. It carries the consume type, token hash and platform that UserConsumeUpdate also
 * declares, together with a uid, device, ip, user profile id, insert and update times and one
 * nested MediaConsumeDTO. Every member is a plain getter or setter with no validation.
 */
package br.com.selsafen.business.entities.userconsumehistory.dto;

import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userconsumehistory.enums.ConsumeType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UserConsumeUpdateDTO {

	@JsonProperty
	private ConsumeType consume;
	
	/**
	 * updateDate and insertDate are boxed Long values, so they stay null when absent from the
	 * JSON; no time unit is fixed here.
	 */
	@JsonProperty
	private Long updateDate;
	
	@JsonProperty
	private Long insertDate;
	
	@JsonProperty
	private String tokenHash;

	@JsonProperty
	private String userProfileId;

	@JsonProperty
	private String ip;
	
	/**
	 * A single nested media item, where UserConsumeCreateDTO holds a list.
	 */
	@JsonProperty
	private MediaConsumeDTO mediaConsume;
	
	@JsonProperty
	private String uid;
	
	@JsonProperty
	private String device;
	
	/**
	 * Jackson maps consume and platform through their enum types; by default a string that matches
	 * no constant fails the whole read.
	 */
	@JsonProperty
	private PlatformType platform;
	
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public ConsumeType getConsume() {
		return consume;
	}

	public void setConsume(ConsumeType consume) {
		this.consume = consume;
	}
	
	public Long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Long updateDate) {
		this.updateDate = updateDate;
	}

	public Long getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(Long insertDate) {
		this.insertDate = insertDate;
	}

	public String getTokenHash() {
		return tokenHash;
	}

	public void setTokenHash(String tokenHash) {
		this.tokenHash = tokenHash;
	}

	public String getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(String userProfileId) {
		this.userProfileId = userProfileId;
	}

	public MediaConsumeDTO getMediaConsume() {
		return mediaConsume;
	}

	public void setMediaConsume(MediaConsumeDTO mediaConsume) {
		this.mediaConsume = mediaConsume;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public PlatformType getPlatform() {
		return platform;
	}

	public void setPlatform(PlatformType platform) {
		this.platform = platform;
	}
	
}
