/*
 * String keys that name the REST and download URLs, the offline-login TTL, and the start and end
 * of a downtime window.
 */
package br.com.selsafen.business.bo.properties;

public class VersionControlProperties{

	public static final String CONNECTION_KEY_REST = "gvtmusic.rest.url", CONNECTION_KEY_DOWNLOAD = "gvtmusic.download.url";
	
	public static final String CONNECTION_KEY_OFFLINE_LOGIN_TTL = "gvtmusic.login.offline.ttl";
	
	public static final String DOWNTIME_START_DATE="gvtmusic.downtime.startdate", DOWNTIME_END_DATE ="gvtmusic.downtime.enddate";

}
