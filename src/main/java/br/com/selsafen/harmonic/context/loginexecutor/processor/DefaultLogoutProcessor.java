/*
 * Reacts to the outcome of a logout request and passes it on to an optional listener. success and
 * offline both run doLogout. doLogout dismisses the notification, clears the image memory cache
 * and credentials, removes and pauses the player, and opens the welcome screen. It then stops the
 * player service, clears interventions, background and playlist, and logs out of Facebook. fail
 * only dismisses the progress dialog and, while the activity runs, shows a logout error and
 * notifies the listener.
 */
package br.com.selsafen.harmonic.context.loginexecutor.processor;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.facebook.FacebookLoginHelper;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerService;
import br.com.selsafen.harmonic.main.PlayerService40;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.util.SystemUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DefaultLogoutProcessor implements IAuthenticationExecution {

    private FragmentActivity fragmentActivity;
    /**
     * Optional; it stays null with the one-argument constructor.
     */
    private IAuthenticationExecution logoutListener;

    public DefaultLogoutProcessor(FragmentActivity fragmentActivity) {
        constructor(fragmentActivity);
    }

    public DefaultLogoutProcessor(FragmentActivity fragmentActivity, IAuthenticationExecution logoutListener) {
        constructor(fragmentActivity);
        this.logoutListener = logoutListener;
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
        // Because doLogout runs first, the listener is called after credentials are cleared and
        // the welcome screen event has been dispatched.
        doLogout();

        if (logoutListener != null) {
            logoutListener.success(returnModel);
        }
    }

    @Override
    public void offline() {
        // Same teardown as success, so logout still completes locally when offline.
        doLogout();

        if (logoutListener != null) {
            logoutListener.offline();
        }
    }

    @Override
    public void fail(Exception exception) {
        // Dismissed before the activity check, so the dialog closes even when no error can be
        // shown.
        ProgressDialogManager.getInstance().dismiss();

        if (ActivityUtil.isActivityRunning(fragmentActivity)) {
            new ErrorManager().showDefaultErrorMessage(fragmentActivity, exception, AndroidAdapter.getContext().getString(R.string.logout_error));

            if (logoutListener != null) {
                logoutListener.fail(exception);
            }
        }
    }

    private void doLogout() {
        // getInstance is reached only after isInitialized reports true.
        if (NotificationWidgetCenter.isInitialized()) {
            NotificationWidgetCenter.getInstance().dismissNotification(AndroidAdapter.getContext());
        }

        ImageLoader.getInstance().clearMemoryCache();

        UserTools.cleanCredentials(AndroidAdapter.getContext());
        // Counterpart of doLogin in DefaultLoginProcessor, which sets this flag to true.
        UserTools.setThroughLoginSuccessfully(AndroidAdapter.getContext(), false);

        PlayerTool.getInstance(fragmentActivity).removePlayer();

        // Pauses only when the status is PLAYING and tags the pause as USER_REQUEST; any other
        // status is left alone.
        if (PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())) {
            PlayerManager.getInstance().pause(PauseReasonEnum.USER_REQUEST);
        }

        VoidEventData voidEventData = new VoidEventData(EventsEnum.OPEN_WELCOME_ROOT_FRAGMENT, null, fragmentActivity);
        EventListenerDispatcher.getInstance().dispatch(voidEventData);
        // The progress dialog closes right after the welcome event is dispatched, while the
        // service and state cleanup below continues.
        ProgressDialogManager.getInstance().dismiss();

        // Stops PlayerService40 when SystemUtil.isAndroidICS() is true and PlayerService
        // otherwise, so exactly one service class is told to stop.
        if (SystemUtil.isAndroidICS()) {
            PlayerService40.stopService(AndroidAdapter.getContext());
        } else {
            PlayerService.stopService(AndroidAdapter.getContext());
        }

        // Interventions are cleared before the engine is disposed; on the login side, success
        // starts them again through InterventionEngine.getInstance().
        InterventionEngine.clearAllInterventions();
        InterventionEngine.dispose();
        BackgroundTool.getInstance().setDefaultBackground();
        PlaylistManager.getInstance().clearPlaylist();

        // Built with null as the second constructor argument; only logout is called on it.
        new FacebookLoginHelper(fragmentActivity, null).logout();
    }
}
