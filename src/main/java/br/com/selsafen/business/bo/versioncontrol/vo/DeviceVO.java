/*
 * Device description carried inside InstallKeyVO and InstallKeyResultVO and mapped to JSON by
 * Jackson. Unknown JSON properties are ignored and no field is required, so any field may be null
 * after parsing.
 */
package br.com.selsafen.business.bo.versioncontrol.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceVO {

	/**
	 * No setter or constructor touches uid, so only Jackson fills it through the annotated field.
	 */
	@JsonProperty(required = false)
	private Long uid;

	@JsonProperty(required = false)
	private String serial;

	@JsonProperty(required = false)
	private String soVersion;

	@JsonProperty(required = false)
	private DeviceType deviceType;

	@JsonProperty(required = false)
	private String model;

	/**
	 * No-argument constructor, which Jackson needs for deserialization.
	 */
	public DeviceVO() {
		super();
	}

	/**
	 * Leaves uid null.
	 */
	public DeviceVO(String serial, String soVersion, DeviceType deviceType, String model) {
		super();
		this.serial = serial;
		this.soVersion = soVersion;
		this.deviceType = deviceType;
		this.model = model;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public String getSoVersion() {
		return soVersion;
	}

	public void setSoVersion(String soVersion) {
		this.soVersion = soVersion;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
