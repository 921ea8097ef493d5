// Stand-in for Facebook SDK 3 com.facebook.widget.WebDialog (the feed dialog), posting for the local account.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * The feed dialog. Shown with an open session it publishes the post at once, showing nothing,
 * and answers with its "post_id" (the user id and a post number); with no open session the user
 * can't post, so it answers cancelled. The posts published stay on the local feed.
 */
public class WebDialog {

	private static int postCount;
	private static final List<Bundle> feed = new ArrayList<Bundle>();

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		final Bundle values = new Bundle();
		final FacebookException error;
		if (session != null && session.isOpened()) {
			String token = session.getAccessToken();
			String account = token.substring(Session.TOKEN_PREFIX.length());
			values.putAll(parameters);
			values.putString("post_id", Session.userIdOf(account) + "_" + (++postCount));
			feed.add(values);
			error = null;
		} else {
			error = new FacebookOperationCanceledException("Feed dialog cancelled: no open session");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(error == null ? values : null, error);
				}
			}
		});
	}

	/**
	 * The posts published so far (name, caption, description, link, picture and post_id), oldest
	 * first.
	 */
	public static List<Bundle> getFeed() {
		return new ArrayList<Bundle>(feed);
	}

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {

		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = parameters != null ? parameters : new Bundle();
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, parameters, listener);
		}
	}
}
