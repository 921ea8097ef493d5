/*
 * Opens the login screen for the OPEN_LOGIN_ROOT_FRAGMENT event, much like
 * OpenLoginFragmentEventListener. The code differs in three ways: match does not call
 * preventDefault, execute does not check for system downtime, and the fragment replacement passes
 * true instead of false. As in that listener, match stores the event data that execute reads, so
 * execute depends on a prior successful match.
 */
package br.com.selsafen.harmonic.context.login.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * @Description Açaõ de redirecionar para tela de login
 */
public class OpenLoginFragmentRootEventListener extends AbstractEventListener<VoidEventData> {

    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean isMatched = EventsEnum.OPEN_LOGIN_ROOT_FRAGMENT.equals(eventData.getEvent());

        if (isMatched) {
            this.eventData = eventData;
        }

        return isMatched;
    }

    @Override
    public void execute() {
        // Does nothing when the app is not in the foreground, and the event is not retried here.
        if (AppForegroundHelper.isApplicationInForeground()) {
            FragmentActivity activity = eventData.getActivity();

            BaseFragment fragment = new LoginFragment();
            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragment, true);

            UserTools.initialized(AndroidAdapter.getContext(), false);
        }
    }

}
