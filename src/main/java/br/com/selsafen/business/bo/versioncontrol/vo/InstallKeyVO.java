/*
 * Request body for the install-key POST and PUT processors, holding the device, an application
 * constant, a version string and an optional install key. Jackson ignores unknown JSON properties
 * and no field is required. The three-argument constructor leaves installKey null, and the
 * four-argument one also sets it.
 */
package br.com.selsafen.business.bo.versioncontrol.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstallKeyVO {

	/**
	 * Nothing here assigns this to applicationConstant, so callers must pass it to a constructor
	 * or setter; as a static field Jackson does not serialize it.
	 */
	public static final String APPLICATION_CONSTANT = "GVT_MUSIC";

	@JsonProperty(required = false)
	private DeviceVO deviceVO;

	@JsonProperty(required = false)
	private String applicationConstant;

	@JsonProperty(required = false)
	private String version;

	@JsonProperty(required = false)
	private String installKey;

	/**
	 * No-argument constructor, which Jackson needs for deserialization.
	 */
	public InstallKeyVO() {
		super();
	}

	public InstallKeyVO(DeviceVO deviceVO, String applicationConstant, String version) {
		super();
		this.deviceVO = deviceVO;
		this.applicationConstant = applicationConstant;
		this.version = version;
	}
	
	public InstallKeyVO(DeviceVO deviceVO, String applicationConstant, String version, String installKey) {
		super();
		this.deviceVO = deviceVO;
		this.applicationConstant = applicationConstant;
		this.version = version;
		this.installKey = installKey;
	}

	public DeviceVO getDeviceVO() {
		return deviceVO;
	}

	public void setDeviceVO(DeviceVO deviceVO) {
		this.deviceVO = deviceVO;
	}

	public String getApplicationConstant() {
		return applicationConstant;
	}

	public void setApplicationConstant(String applicationConstant) {
		this.applicationConstant = applicationConstant;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getInstallKey() {
		return installKey;
	}

	public void setInstallKey(String installKey) {
		this.installKey = installKey;
	}
}
