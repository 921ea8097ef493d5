// Stand-in for Facebook SDK 3 com.facebook.Request: answers the "me" request from the local account.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph request. The "me" request answers with the profile of the session's local account:
 * its user id, its name (the part of the e-mail before the "@") and its e-mail.
 */
public class Request {

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * The callback runs on the main thread after this call returns, with a null user when the
	 * session is not open.
	 */
	public void executeAsync() {
		final GraphUser user = session != null && session.isOpened() ? new LocalGraphUser(session.getAccount()) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(user, new Response());
				}
			}
		});
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final class LocalGraphUser implements GraphUser {

		private final Map<String, Object> properties = new HashMap<String, Object>();

		LocalGraphUser(String account) {
			int at = account.indexOf('@');
			properties.put("id", Session.userIdOf(account));
			properties.put("name", at > 0 ? account.substring(0, at) : account);
			properties.put("email", at > 0 ? account : null);
		}

		@Override
		public String getId() {
			return (String) properties.get("id");
		}

		@Override
		public String getName() {
			return (String) properties.get("name");
		}

		@Override
		public Object getProperty(String propertyName) {
			return properties.get(propertyName);
		}
	}
}
