/*
 * Keeps three version-control values, the install key, the version id and the last execution time,
 * in the application's default SharedPreferences behind a process-wide singleton.
 * getInstance(Context) must run before the no-argument getInstance, which throws until then. Each
 * getter reads the preferences afresh, and each writer commits synchronously and returns commit's
 * success flag.
 */
package br.com.selsafen.business.bo.versioncontrol.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class VersionControlService {
	
	/**
	 * Preference keys; changing any of them makes values stored under the old key unreachable.
	 */
	private static final String VERSION_CONTROL_INSTALL_KEY = "VERSION_CONTROL_INSTALL_KEY";
	private static final String VERSION_CONTROL_VERSION_ID = "VERSION_CONTROL_VERSION_ID";
	private static final String VERSION_CONTROL_LAST_EXECUTION = "VERSION_CONTROL_LAST_EXECUTION";
	
	private static VersionControlService instance = null;
	
	/**
	 * Held for the singleton's lifetime; only the context passed on first initialization is ever
	 * used.
	 */
	private Context context = null;
	
	private VersionControlService(Context context){
		this.context = context;
	}	

	/**
	 * This method should be invoked only once
	 */
	public static final synchronized VersionControlService getInstance(Context context) {
		// Once created, later calls ignore their context argument and return the existing
		// instance.
		if (instance == null) {
			instance = new VersionControlService(context);
		}
		
		return instance;
	}
	
	public static final synchronized VersionControlService getInstance() {
		if (instance == null) {
			// Fails fast when getInstance(Context) has not run yet.
			throw new RuntimeException(VersionControlService.class.getName() +" not initialized");
		}
		return instance;
	}

	public String getInstallKey(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Returns null when no install key has been stored.
		return pref.getString(VERSION_CONTROL_INSTALL_KEY, null);
	}
	
	public Boolean persistInstallKey(String installKey){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		Editor editor = pref.edit();
		editor.putString(VERSION_CONTROL_INSTALL_KEY, installKey);
		// commit writes synchronously and returns false if the write fails.
		return editor.commit();
	}


	public String getVersionId(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Returns null when no version id has been stored.
		return pref.getString(VERSION_CONTROL_VERSION_ID, null);
	}
	
	public Boolean persistVersionId(String version){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		Editor editor = pref.edit();
		editor.putString(VERSION_CONTROL_VERSION_ID, version);
		return editor.commit();
	}

	public Long getLastExecution(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Returns 0 when nothing has been saved yet.
		return pref.getLong(VERSION_CONTROL_LAST_EXECUTION, 0l);
	}
	
	public Boolean saveLastExecution(Long millis){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		Editor editor = pref.edit();
		// putLong takes a primitive long, so a null millis throws NullPointerException on unboxing
		// before anything is written.
		editor.putLong(VERSION_CONTROL_LAST_EXECUTION, millis);
		return editor.commit();
	}

}
