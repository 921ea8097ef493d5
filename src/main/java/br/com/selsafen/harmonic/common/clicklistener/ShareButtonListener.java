/*
 * Shares a link to Facebook when a view is clicked. onClick hands its real body to the
 * connectivity aspect's around advice through a closure. That body starts a background thread,
 * which checks imageUrl for a redirect, stores the final image address and posts performPublish to
 * the main looper. performPublish makes the active session match this app's Facebook application
 * and hold a publishing permission, requesting or opening one when it lacks it. When the
 * permission is present, it shows the native share dialog or falls back to the web feed dialog.
 * Subclasses must fill link, imageUrl, title, caption and description before the click body runs.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.facebook.FacebookSessionUtil;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareButtonListener implements View.OnClickListener {
	private ImageUrlParser imageUrlParser;
	protected Fragment fragment;
	/**
	 * Built lazily by getStatusCallback and then reused, so the same instance that was registered
	 * can later be removed from the session.
	 */
	private Session.StatusCallback callback;
	/**
	 * Image address actually sent to Facebook: the redirect target of imageUrl when the server
	 * sends a Location header, otherwise imageUrl itself. It is written on the worker thread
	 * before performPublish is posted.
	 */
	private String imageRedirect;
	protected String link;
	protected String imageUrl;
	protected String title;
	protected String caption;
	protected String description;

	public ShareButtonListener(Fragment fragment) {
		imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Runs the click body through the connectivity aspect
		try {
			// The closure carries this, the view and the join point so the advice can run
			// onClickBody when it proceeds.
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			AspectOnClickConnectivity.aspectOf().onClickAround(
					new ShareButtonListenerOnClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			// Rethrows whatever the advice throws without wrapping it, since onClick cannot
			// declare checked exceptions.
			throw ShareButtonListener.<RuntimeException>sneakyThrow(t);
		}
	}

	/**
	 * Runs on the thread started by onClickBody, because opening the connection does network I/O
	 * that must stay off the main thread.
	 */
	final void checkUrlAndPublish() {
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
			// With redirects disabled, getHeaderField performs the request and yields the Location
			// header of a redirect response instead of following it.
			ucon.setInstanceFollowRedirects(false);
			String location = ucon.getHeaderField("Location");
			ucon.disconnect();
			URL secondURL = location != null ? new URL(location) : null;

			// A redirect gives its target address; no Location header, or a blank one, keeps
			// imageUrl unchanged.
			if (secondURL != null && secondURL.toString().trim().length() > 0) {
				this.imageRedirect = secondURL.toString();
			} else {
				this.imageRedirect = imageUrl;
			}

			// Session requests and dialogs need the main thread, so publishing is handed back to
			// it.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					performPublish();
				}
			});
		} catch (Exception e) {
			// Check if the associated fragment context is still alive before
			// displaying any error message.
			if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
				((BaseFragmentErrorSupport)fragment).getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
			}
			
		}
	}

	/**
	 * Needs an active session: with none, the click ends here without any message.
	 */
	private void performPublish() {
		// Recreate the session when it belongs to another Facebook application
		if (Session.getActiveSession() != null && !Session.getActiveSession().getApplicationId().equals(FacebookSessionUtil.getApplicationId())) {
			FacebookSessionUtil.createSession(AndroidAdapter.getContext());
		}

		if (Session.getActiveSession() != null) {
			Session.getActiveSession().refreshPermissions();
			
			// Publishing goes ahead only if the session holds publish_actions or public_profile.
			// Otherwise an opened session asks for publish_actions and an unopened one is opened
			// for publishing, both with the shared status callback.
			if (Session.getActiveSession() == null || 
					(!Session.getActiveSession().getPermissions().contains("publish_actions") && !Session.getActiveSession().getPermissions().contains("public_profile"))) {
				if (Session.getActiveSession().isOpened()) {
					
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(fragment.getActivity(),
							"publish_actions");					
					newPermissionsRequest.setCallback(getStatusCallback());
					Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest);
				} else {
					// After a failed login a new session is created before the open request is
					// sent.
					if (Session.getActiveSession().getState().equals(SessionState.CLOSED_LOGIN_FAILED)) { 
						FacebookSessionUtil.createSession(AndroidAdapter.getContext());
					}
					Session.OpenRequest request = new Session.OpenRequest(fragment.getActivity()).setPermissions("publish_actions");
					request.setCallback(getStatusCallback());				
					Session.getActiveSession().openForPublish(request);
				}
			} else {
				postStatusUpdate();
			}
		}
	}

	/**
	 * Returns the single lazily built callback. It detaches itself from the active session once a
	 * call reports OPENED with no exception, and keeps listening otherwise.
	 */
	public Session.StatusCallback getStatusCallback() {
		if (callback != null) {
			return callback;
		} else {
			callback = new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (exception == null && session.getState().equals(SessionState.OPENED)) {
						// Stop listening once the session is opened
						Session.getActiveSession().removeCallback(callback);
					}
				}
			};
		}

		return callback;
	}

	private void postStatusUpdate() {
		// The cast requires the host activity to be a BootstrapActivity, whose UI helper tracks
		// the pending dialog call so its result can be matched later.
		if (FacebookDialog.canPresentShareDialog(AndroidAdapter.getContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			// Publish the post using the Share Dialog
			FacebookDialog shareDialog = createShareDialogBuilderForLink().build();
			((BootstrapActivity) fragment.getActivity()).getUiHelper().trackPendingDialogCall(shareDialog.present());
		} else {
			// Fallback: publish the post using the Feed Dialog
			publishWebviewDialog();
		}
	}

	@SuppressWarnings("deprecation")
	private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
		// The picture is the resolved imageRedirect, not the raw imageUrl.
		return new FacebookDialog.ShareDialogBuilder(fragment.getActivity()).setName(title).setCaption(caption).setDescription(description)
				.setLink(link).setPicture(imageRedirect);
	}

	@SuppressWarnings("deprecation")
	private void publishWebviewDialog() {
		// Same five values as the share dialog, under the feed dialog's parameter keys.
		Bundle postParams = new Bundle();
		postParams.putString("name", title);
		postParams.putString("caption", caption);
		postParams.putString("description", description);
		postParams.putString("link", link);
		postParams.putString("picture", imageRedirect);

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(fragment.getActivity(), Session.getActiveSession(), postParams))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// A completed dialog with no post_id counts as cancelled, just like a
						// cancel exception; any other error shows the generic failure toast.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId == null) {
								Toast.makeText(AndroidAdapter.getContext(), AndroidAdapter.getContext().getString(R.string.facebook_publish_cancelled), Toast.LENGTH_SHORT)
										.show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							Toast.makeText(AndroidAdapter.getContext(), AndroidAdapter.getContext().getString(R.string.facebook_publish_cancelled), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(AndroidAdapter.getContext(), AndroidAdapter.getContext().getString(R.string.facebook_publish_error), Toast.LENGTH_SHORT).show();
						}
					}
				}).build();
		feedDialog.show();
	}

	/**
	 * Asks imageUrlParser for a 160 by 160 image address; a null identifier keeps a fixed default
	 * share address instead.
	 */
	protected String resolveCover(String pictureIdentifier) {
		String cover = "http://www.share.example/";

		if (pictureIdentifier != null) {
			cover = imageUrlParser.parse(pictureIdentifier, 160, 160);

		}

		return cover;
	}

	/**
	 * Target of the closure: with no fragment the click does nothing, otherwise the click returns
	 * at once while a plain thread runs checkUrlAndPublish.
	 */
	static final void onClickBody(final ShareButtonListener self, final View v, JoinPoint jp) {
		if (self.fragment != null) {
			new Thread(new Runnable() {
				public void run() {
					self.checkUrlAndPublish();
				}
			}).start();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Static description of onClick's execution, built once at class load and shared by every
	 * makeJP call.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("ShareButtonListener.java", ShareButtonListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.clicklistener.ShareButtonListener",
						"android.view.View", "v", "", "void"), 51);
	}
}
