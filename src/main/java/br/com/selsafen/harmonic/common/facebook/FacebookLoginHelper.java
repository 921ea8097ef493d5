/*
 * Logs a user in to Facebook through the SDK session API for one Activity and can fetch the
 * signed-in user's "me" graph, reporting to two optional listeners. login() makes a new session
 * through FacebookSessionUtil and opens it, and the SDK then reports state changes to call().
 * call() passes a failed login or an opened session to the SessionListener. If getUserGraph() has
 * set the flag and the session is open, call() then starts the graph request, whose result goes to
 * the GraphListener.
 */
package br.com.selsafen.harmonic.common.facebook;

import android.app.Activity;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.infra.util.Validator;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;

public class FacebookLoginHelper implements Session.StatusCallback {

    /**
     * Read permissions asked for when a fresh session is opened for read.
     */
    public static final String[] PERMISSIONS = {
            "email"
    };

    private Activity activity;
    private Session session;
    private SessionListener sessionListener;
    private GraphListener graphListener;
    /**
     * Set by getUserGraph and never cleared in this class, so from then on each callback with an
     * opened session starts another graph request.
     */
    private boolean getGraph = false;

    public FacebookLoginHelper(Activity activity, SessionListener sessionListener) {
        constructor(activity, sessionListener, null);
    }

    public FacebookLoginHelper(Activity activity, SessionListener sessionListener, GraphListener graphListener) {
        constructor(activity, sessionListener, graphListener);
    }

    /**
     * Both constructors end here; activity is required, while either listener may be null and is
     * checked before each use.
     */
    private void constructor(Activity activity, SessionListener sessionListener, GraphListener graphListener) {
        Validator.notNull(activity, "activity");
        this.activity = activity;
        this.sessionListener = sessionListener;
        this.graphListener = graphListener;
    }

    public void login() {
        // Each login replaces the held session with a new one, which createSession also makes the
        // SDK's active session.
        session = FacebookSessionUtil.createSession(AndroidAdapter.getContext());

        if (session == null && sessionListener != null) {
            sessionListener.onError(null, new Exception("session is null"));
        } else if (!session.isOpened() && !session.isClosed()) {
            // A new session that is neither opened nor closed is opened for read with this object
            // as callback; any other state goes through openActiveSession with the login UI
            // allowed.
            session.openForRead(new Session.OpenRequest(activity).setCallback(this).setPermissions(Arrays.asList(PERMISSIONS)));
        } else {
            Session.openActiveSession(activity, true, this);
        }
    }

    /**
     * Clears the active session's tokens and drops the reference; getGraph keeps its value.
     */
    public void logout() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        session = null;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Keeps the session the SDK reports, so getUserGraph and doGetUserGraph work on it later.
        this.session = session;
        if (state != null && state.equals(SessionState.CLOSED_LOGIN_FAILED) && sessionListener != null) {
            sessionListener.onError(state, exception);
        }
        if (state.equals(SessionState.OPENED) && sessionListener != null) {
            sessionListener.onRetrieve(session);
        }
        // Runs after the listener calls, so onRetrieve has the session before the graph request
        // starts.
        if (getGraph && this.session.isOpened()) {
            doGetUserGraph();
        }
    }

    /**
     * Starts a login only when there is no session or it is closed; an already opened session
     * fetches right away, otherwise the fetch runs from call().
     */
    public void getUserGraph() {
        getGraph = true;

        if (session == null || session.isClosed()) {
            login();
        } else if (session.isOpened()) {
            doGetUserGraph();
        }
    }

    private void doGetUserGraph() {
        // The request is built and started on the UI thread; its result goes to
        // graphListener.onRetrieve, or to graphListener.onError when no user comes back.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Request.newMeRequest(session, new Request.GraphUserCallback() {

                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        // A null user becomes onError with the session's current state; with no
                        // GraphListener the result is dropped.
                        if (graphListener != null && user == null) {
                            graphListener.onError(session.getState(), new Exception("graph user not retrieved"));
                        } else if (graphListener != null) {
                            graphListener.onRetrieve(user, session);
                        }
                    }
                }).executeAsync();
            }
        });
    }

    /**
     * onError gets CLOSED_LOGIN_FAILED with the SDK exception, or a null state when no session
     * could be made.
     */
    public interface SessionListener {
        public void onError(SessionState sessionState, Exception exception);
        public void onRetrieve(Session session);
    }

    public interface GraphListener {
        public void onError(SessionState sessionState, Exception exception);
        public void onRetrieve(GraphUser user, Session session);
    }
}
