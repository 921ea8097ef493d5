// Stand-in for Facebook SDK 3 com.facebook.Session: signs in with a local account instead of Facebook.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sign-in session. Opening it signs in as the local account set with
 * {@link #setLocalAccount(String)} (or the system property {@value #ACCOUNT_PROPERTY}): an e-mail
 * address such as "ana@exemplo.com". The access token is {@value #TOKEN_PREFIX} followed by that
 * account, and the user id is {@link #userIdOf(String)}, so the same account always gets the same
 * token and id. With no local account the login is cancelled, as when the user gives up.
 * State changes reach the callbacks on the main thread, after the call that caused them.
 */
public class Session {

	public static final String ACCOUNT_PROPERTY = "facebook.local.account";
	public static final String TOKEN_PREFIX = "local-fb.";
	/** Key under which the app stores its application id in the default preferences. */
	static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

	private static String localAccount;
	private static Session activeSession;

	private final String applicationId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String account;
	private String accessToken;

	Session(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Sets the local account the next logins sign in as; null makes them cancel.
	 */
	public static void setLocalAccount(String account) {
		localAccount = account;
	}

	static String getLocalAccount() {
		return localAccount != null ? localAccount : System.getProperty(ACCOUNT_PROPERTY);
	}

	/**
	 * The Facebook user id of a local account: its hash as a positive decimal number.
	 */
	public static String userIdOf(String account) {
		return String.valueOf(account.hashCode() & 0x7fffffff);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Makes a new active session and opens it for reading when a login may be shown.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Builder(activity).setApplicationId(
				activeSession != null ? activeSession.applicationId : null).build();
		setActiveSession(session);
		if (allowLoginUI) {
			session.openForRead(new OpenRequest(activity).setCallback(callback));
		}
		return session;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	/**
	 * Null unless the session is opened.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	/**
	 * The granted permissions are kept in the session itself, so there is nothing to fetch.
	 */
	public void refreshPermissions() {
	}

	public void openForRead(OpenRequest request) {
		open(request);
	}

	public void openForPublish(OpenRequest request) {
		open(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (request.callback != null) {
			addCallback(request.callback);
		}
		grant(request.permissions);
		changeState(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * No login screen is started by this session, so no result belongs to it.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		account = null;
		permissions.clear();
		changeState(SessionState.CLOSED, null);
	}

	void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	String getAccount() {
		return account;
	}

	/**
	 * Signs in as the local account read now; the outcome arrives after this call returns.
	 */
	private void open(OpenRequest request) {
		if (request.callback != null) {
			addCallback(request.callback);
		}
		state = SessionState.OPENING;
		String signIn = getLocalAccount();
		if (signIn == null || signIn.trim().length() == 0) {
			changeState(SessionState.CLOSED_LOGIN_FAILED,
					new FacebookOperationCanceledException("Login cancelled: no local account"));
		} else {
			account = signIn.trim();
			accessToken = TOKEN_PREFIX + account;
			grant(Arrays.asList("public_profile"));
			grant(request.permissions);
			changeState(SessionState.OPENED, null);
		}
	}

	private void grant(List<String> newPermissions) {
		for (String permission : newPermissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
	}

	private void changeState(final SessionState newState, final Exception exception) {
		state = newState;
		final List<StatusCallback> targets = new ArrayList<StatusCallback>(callbacks);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : targets) {
					callback.call(Session.this, newState, exception);
				}
			}
		});
	}

	/**
	 * Told of every state change of the sessions it is added to.
	 */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class Builder {

		private final Context context;
		private String applicationId;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		/**
		 * Without an explicit id, takes the one the app stored in the default preferences.
		 */
		public Session build() {
			String id = applicationId;
			if (id == null) {
				id = PreferenceManager.getDefaultSharedPreferences(context).getString(APPLICATION_ID_PROPERTY, null);
			}
			return new Session(id);
		}
	}

	public static final class OpenRequest {

		private StatusCallback callback;
		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}

		public OpenRequest setPermissions(String... permissions) {
			return setPermissions(Arrays.asList(permissions));
		}
	}

	public static final class NewPermissionsRequest {

		private StatusCallback callback;
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
