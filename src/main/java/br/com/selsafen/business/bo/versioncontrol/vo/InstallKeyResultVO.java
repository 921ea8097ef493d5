/*
 * Reply to the install-key POST and PUT calls, holding a uid, the install key and the related
 * version and device records. Unknown properties are ignored and no field is required, so each may
 * be null after parsing.
 */
package br.com.selsafen.business.bo.versioncontrol.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstallKeyResultVO {

	@JsonProperty(required = false)
	private Long uid;

	@JsonProperty(required = false)
	private String installKey;

	@JsonProperty(required = false)
	private VersionVO versionVO;

	@JsonProperty(required = false)
	private DeviceVO deviceVO;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getInstallKey() {
		return installKey;
	}

	public void setInstallKey(String installKey) {
		this.installKey = installKey;
	}

	public VersionVO getVersionVO() {
		return versionVO;
	}

	public void setVersionVO(VersionVO versionVO) {
		this.versionVO = versionVO;
	}

	public DeviceVO getDeviceVO() {
		return deviceVO;
	}

	public void setDeviceVO(DeviceVO deviceVO) {
		this.deviceVO = deviceVO;
	}
}
