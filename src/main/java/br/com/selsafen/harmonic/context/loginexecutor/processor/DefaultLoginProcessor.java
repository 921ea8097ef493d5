/*
 * Reacts to the outcome of a login attempt by updating stored user state and the screen, then
 * passes the same outcome on to an optional listener. success and offline both end in doLogin,
 * which marks the user as logged in, refreshes the drawer profile, checks the use term and loads
 * local playlists. Before that, success also starts interventions, may fetch the avatar, clears
 * offline controls and records the login. fail picks an error text and first gives the exception
 * to a FacebookFailProcessor, which may take over the flow instead of the usual error dialog.
 * setLastSession must supply the current Facebook session before a failure can reach the
 * token-expired branch.
 */
package br.com.selsafen.harmonic.context.loginexecutor.processor;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.exception.ExpiredLoginOfflineException;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.manager.CheckUseTermHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ChangeUserUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.util.UserProfileUtil;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.player.playlist.local.LocalPlaylistManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.facebook.Session;

public class DefaultLoginProcessor implements IAuthenticationExecution {

    private FragmentActivity fragmentActivity;
    /**
     * Optional; when the one-argument constructor is used it is null, and every outcome stops
     * after this class's own handling.
     */
    private IAuthenticationExecution loginListener;
    /**
     * Gets the same listener as this class, so Facebook-specific failures can notify it directly.
     */
    private FacebookFailProcessor facebookFailProcessor;

    public DefaultLoginProcessor(FragmentActivity fragmentActivity) {
        constructor(fragmentActivity);
        // loginListener is still null at this point, so the fail processor is also created without
        // a listener.
        facebookFailProcessor = new FacebookFailProcessor(fragmentActivity, loginListener);
    }

    public DefaultLoginProcessor(FragmentActivity fragmentActivity, IAuthenticationExecution loginListener) {
        constructor(fragmentActivity);
        this.loginListener = loginListener;
        facebookFailProcessor = new FacebookFailProcessor(fragmentActivity, loginListener);
    }

    /**
     * Shared by both constructors; Validator rejects a null activity before it is stored.
     */
    private void constructor(FragmentActivity fragmentActivity){
        Validator.notNull(fragmentActivity, "fragmentActivity");
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void success(ReturnModel returnModel) {

        InterventionEngine.getInstance().startInterventions(fragmentActivity);

        Context context = AndroidAdapter.getContext();

        // A null returnModel skips the avatar step. The payload is cast to UserProfile only when no
        // avatar is stored and the drawer exists.
        if(returnModel != null){
            if (!UserTools.haveUserAvatar(context) && NavigationDrawerFragment.isInitialized()) {
                UserProfile profile = (UserProfile) returnModel.getPayload();
                UserProfileUtil.downloadAvatar(profile, NavigationDrawerFragment.getDrawerCurrentInstance().getImageViewAvatar());
            }
        }

        UserTools.cleanOfflineControls(context);

        // When checkLastLogin returns false, the last user's data is cleared before
        // changeLastLogin updates the record on the next line.
        if (!UserTools.checkLastLogin(context)) {
            ChangeUserUtil.cleanLastUserData(context, fragmentActivity);
        }

        UserTools.changeLastLogin(context);
        ProgressDialogManager.getInstance().dismiss();

        // doLogin runs after the progress dialog is dismissed and before the listener hears of
        // success.
        doLogin(context);

        if (loginListener != null) {
            loginListener.success(returnModel);
        }
    }

    @Override
    public void offline() {
        // Offline takes only the shared doLogin steps: no interventions, avatar, offline-control
        // cleanup, last-login update or progress dismissal happen here.
        Context context = AndroidAdapter.getContext();

        doLogin(context);

        if (loginListener != null) {
            loginListener.offline();
        }
    }

    @Override
    public void fail(Exception exception) {
        // Example: an ExpiredLoginOfflineException switches the text to
        // login_error_expired_offline; any other exception, or null, keeps login_error.
        int message = R.string.login_error;

        if (exception != null && exception instanceof ExpiredLoginOfflineException) {
            message = R.string.login_error_expired_offline;
        }

        // When the activity is not running, nothing happens at all, and the listener is not
        // notified either.
        if (ActivityUtil.isActivityRunning(fragmentActivity)) {
            // This call has side effects: it may start the Facebook graph fetch, or clear the
            // session and show its own message. It returns true when it has taken over.
            boolean alternativeFlow = facebookFailProcessor.isLoginFacebookAlternativeFlow(exception);

            if (!alternativeFlow) {
                new ErrorManager().showDefaultErrorMessage(fragmentActivity, exception, AndroidAdapter.getContext().getString(message));

                VoidEventData voidEventData = new VoidEventData(EventsEnum.OPEN_LOGIN_ROOT_FRAGMENT, null, fragmentActivity);
                EventListenerDispatcher.getInstance().dispatch(voidEventData);
            }

            // Skipped in the alternative flow. In the token-expired case, FacebookFailProcessor
            // already calls fail on this same listener, so the listener is notified once.
            if (loginListener != null && !alternativeFlow) {
                loginListener.fail(exception);
            }
        }
    }

    /**
     * Shared tail of success and offline; it sets the logged-in flag that
     * DefaultLogoutProcessor.doLogout resets to false.
     */
    private void doLogin(Context context) {
        UserTools.setThroughLoginSuccessfully(context, true);

        if (NavigationDrawerFragment.isInitialized()) {
            NavigationDrawerFragment.getDrawerCurrentInstance().loadUserProfile();
        }

        new CheckUseTermHelper().verifyCurrentUseTerm(fragmentActivity);
        LocalPlaylistManager.getInstance().loadPlaylist();
    }

    /**
     * Must be called before any failure that can hit the token-expired branch, because
     * FacebookFailProcessor closes this session there.
     */
    public void setLastSession(Session lastSession) {
        facebookFailProcessor.setLastSession(lastSession);
    }
}
