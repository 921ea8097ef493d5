/*
 * Builds Facebook SDK sessions that use the app id from the facebook_id string resource, and can
 * store that id in the default shared preferences. createSession returns the new session and also
 * installs it as the SDK's active session, so Session.getActiveSession() returns it afterwards.
 */
package br.com.selsafen.harmonic.common.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;

import com.facebook.Session;

public class FacebookSessionUtil {
	
	public static Session createSession(Context context) {
		String applicationId = getApplicationId();
		Session session = new Session.Builder(context).setApplicationId(applicationId).build();
		Session.setActiveSession(session);
		return session;
	}
	
	public static String getApplicationId(){
		return AndroidAdapter.getContext().getString(R.string.facebook_id);
	}

	public static void setFacebookApplicationId(){
		Context context = AndroidAdapter.getContext();
		SharedPreferences defaultSharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = defaultSharedPreferences.edit();
		editor.putString("com.facebook.sdk.ApplicationId", getApplicationId());
		editor.commit();
	}
}
