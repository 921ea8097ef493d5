/*
 * Recognizes two internal failure codes tied to Facebook login and runs a special flow for each,
 * reporting whether it took over. For code 1029 it fetches the Facebook user graph on a background
 * thread; when onRetrieve delivers the user, it opens the sign-up form filled from that user. For
 * 1028 it closes the stored session, clears Facebook credentials, shows a message, notifies the
 * listener and reopens the login screen after a delay. onError handles failures of that Facebook
 * fetch itself by showing an error. The session used by the 1028 branch comes only from
 * setLastSession, so that call must come before a failure with that code.
 */
package br.com.selsafen.harmonic.context.loginexecutor.processor;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.exception.ExpiredLoginOfflineException;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.facebook.FacebookLoginHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.harmonic.context.signup.event.NewUserEventData;
import br.com.selsafen.harmonic.context.signup.wrapper.SignUpWrapper;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.rest.exceptions.RestClientException;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import org.springframework.web.client.ResourceAccessException;

public class FacebookFailProcessor implements FacebookLoginHelper.SessionListener, FacebookLoginHelper.GraphListener {

    private FragmentActivity fragmentActivity;
    private IAuthenticationExecution loginListener;
    /**
     * Set only through setLastSession; clearSessionAndShowMessage uses it directly.
     */
    private Session session;

    public FacebookFailProcessor(FragmentActivity fragmentActivity, IAuthenticationExecution loginListener) {
        Validator.notNull(fragmentActivity, "fragmentActivity");
        this.fragmentActivity = fragmentActivity;
        this.loginListener = loginListener;
    }

    /**
     * Both checks run before any action, and since one exception has one internal code, at most
     * one branch fires. A null exception, or any exception outside the matched shape, returns
     * false and does nothing.
     */
    public boolean isLoginFacebookAlternativeFlow(Exception exception) {
        boolean isFacebookTokenNotFoundFlow = isFacebookTokenNotFound(exception);
        boolean isFacebookTokenExpired = isFacebookTokenExpired(exception);

        if (isFacebookTokenNotFoundFlow) {
            goToFacebookAndOpenForm(fragmentActivity);
        }

        if (isFacebookTokenExpired) {
            clearSessionAndShowMessage(exception);
        }

        return isFacebookTokenNotFoundFlow || isFacebookTokenExpired;
    }

    /**
     * Steps in order: the session token and stored Facebook credentials are cleared, the feedback
     * dialog is shown, the listener's fail is called, and only then is the login screen event
     * queued.
     */
    private void clearSessionAndShowMessage(Exception exception) {
        session.closeAndClearTokenInformation();
        UserTools.cleanFacebookCredentials(AndroidAdapter.getContext());

        FeedbackMessageDialogTools.showFeedbackMessage(fragmentActivity.getSupportFragmentManager(),
                AndroidAdapter.getContext().getString(R.string.login_facebook_token_expired), "", DialogTypeEnum.ERROR);

        if (loginListener != null) {
            loginListener.fail(exception);
        }

        // Posted to the main looper, so the dispatch runs on the main thread 500 ms later,
        // whichever thread called this method.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                VoidEventData voidEventData = new VoidEventData(EventsEnum.OPEN_LOGIN_ROOT_FRAGMENT, null, fragmentActivity);
                EventListenerDispatcher.getInstance().dispatch(voidEventData);
            }
        }, 500);
    }

    /**
     * Static, so callers can test an exception without a processor instance.
     */
    public static boolean isFacebookTokenNotFound(Exception exception) {
        return isFacebookError(exception, "1029");
    }

    private boolean isFacebookTokenExpired(Exception exception) {
        return isFacebookError(exception, "1028");
    }

    /**
     * Matches only a ResourceAccessException whose cause is a RestClientException whose message
     * model has exactly this internal code. Example: a cause with internal code "1028" checked
     * against errorName "1028" yields true. A null exception, a different wrapper, a missing model
     * or a null code all yield false.
     */
    private static boolean isFacebookError(Exception exception, String errorName) {
        if (exception instanceof ResourceAccessException && exception.getCause() != null
                && exception.getCause() instanceof RestClientException) {

            RestClientException restClientException = (RestClientException) exception.getCause();

            return (restClientException.getMessageModel() != null
                    && restClientException.getMessageModel().getInternalCode() != null
                    && restClientException.getMessageModel().getInternalCode().equals(errorName));
        }

        return false;
    }

    private void goToFacebookAndOpenForm(final FragmentActivity fragmentActivity) {
        // The graph request runs on a new plain thread, off the main thread. This processor serves
        // as both the session and the graph listener, and the result arrives in
        // onRetrieve(GraphUser, Session).
        new Thread() {
            @Override
            public void run() {
                FacebookLoginHelper facebookLoginHelper =
                        new FacebookLoginHelper(fragmentActivity, FacebookFailProcessor.this, FacebookFailProcessor.this);
                facebookLoginHelper.getUserGraph();
            }
        }.start();
    }

    @Override
    public void onRetrieve(Session session) {
    }

    @Override
    public void onRetrieve(GraphUser graphUser, Session session) {
        // Builds the sign-up data from the Facebook user and session, dispatches the form event,
        // then dismisses the progress dialog.
        NewUserDTO newUserDto = SignUpWrapper.wrapNewUser(graphUser, session);
        NewUserEventData eventData = new NewUserEventData(EventsEnum.OPEN_SIGN_UP_FORM_FRAGMENT,
                newUserDto, fragmentActivity);

        EventListenerDispatcher.getInstance().dispatch(eventData);
        ProgressDialogManager.getInstance().dismiss();
    }

    @Override
    public void onError(SessionState sessionState, Exception exception) {
        // Example: an ExpiredLoginOfflineException picks login_error_expired_offline; null or any
        // other exception picks login_error.
        int errorMessage = exception != null && exception instanceof ExpiredLoginOfflineException
                ? R.string.login_error_expired_offline
                : R.string.login_error;

        facebookError(errorMessage, exception);
    }

    private void facebookError(int errorMessage, Exception exception) {
        // Dismissed first, so the progress dialog closes even when the activity is gone and
        // nothing else happens.
        ProgressDialogManager.getInstance().dismiss();

        if (ActivityUtil.isActivityRunning(fragmentActivity)) {
            new ErrorManager().showDefaultErrorMessage(fragmentActivity, exception, AndroidAdapter.getContext().getString(errorMessage));

            if (loginListener != null) {
                loginListener.fail(exception);
            }
        }
    }

    /**
     * Fed from DefaultLoginProcessor.setLastSession; the last value set is the one closed on a
     * 1028 failure.
     */
    public void setLastSession(Session lastSession) {
        this.session = lastSession;
    }
}
