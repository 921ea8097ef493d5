// Stand-in for Facebook SDK 3 com.facebook.model.GraphUser (the profile of the local account).
package com.facebook.model;

/**
 * Profile of the signed-in user, with the fields the app reads.
 */
public interface GraphUser {

	String getId();

	String getName();

	/**
	 * Other profile fields by name, e.g. "email"; null when the profile has none.
	 */
	Object getProperty(String propertyName);
}
