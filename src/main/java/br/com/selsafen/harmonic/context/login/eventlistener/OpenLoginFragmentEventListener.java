/*
 * Opens the login screen when the OPEN_LOGIN_FRAGMENT event arrives. match accepts only that
 * event, keeps its data and calls preventDefault. execute later reads the activity from the kept
 * data, so match must succeed before execute runs. Nothing happens while the app is in the
 * background. During system downtime a downtime dialog is shown instead of navigating.
 */
package br.com.selsafen.harmonic.context.login.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * @Description Açaõ de redirecionar para tela de login
 */
public class OpenLoginFragmentEventListener extends
        AbstractEventListener<VoidEventData> {

    /**
     * Set only by a successful match. execute reads the activity from it and would fail on null if
     * it ran first.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean isMatched = EventsEnum.OPEN_LOGIN_FRAGMENT
                .equals(eventData.getEvent());

        if (isMatched) {
            this.eventData = eventData;
            preventDefault();
        }

        return isMatched;
    }

    @Override
    public void execute() {
        if (AppForegroundHelper.isApplicationInForeground()) {
            if (VersionControlTool.isSystemDowntime()) {
                // Downtime takes precedence: the login screen is not shown and
                // UserTools.initialized is not called.
                VersionControlTool.showDowntimeDialog(eventData.getActivity().getSupportFragmentManager());
            } else {
                FragmentActivity activity = eventData.getActivity();

                BaseFragment fragment = new LoginFragment();
                // Passes false here, whereas the root listener passes true for the same call.
                FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragment, false);

                UserTools.initialized(AndroidAdapter.getContext(), false);
            }
        }
    }

}
