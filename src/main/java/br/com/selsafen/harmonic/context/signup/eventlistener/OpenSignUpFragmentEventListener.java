/*
 * Handles OPEN_SIGN_UP_HOME_FRAGMENT events while the app is in the foreground. If
 * VersionControlTool reports system downtime it shows the downtime dialog; otherwise it replaces
 * the fragment container content with a new SignUpFragment. match stores the event and execute
 * reads it, so the two calls must come in that order on the same instance.
 */
package br.com.selsafen.harmonic.context.signup.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenSignUpFragmentEventListener extends AbstractEventListener<VoidEventData> {

  private BaseEventData<VoidEventData> eventData; //NOSONAR

  @Override
  public boolean match(BaseEventData<VoidEventData> eventData) {

    boolean matched;
    if (EventsEnum.OPEN_SIGN_UP_HOME_FRAGMENT.equals(eventData.getEvent())) {

      this.eventData = eventData;
      matched = true;

    } else {
      matched = false;
    }
    return matched;
  }

  @Override
  public void execute() {

    if (AppForegroundHelper.isApplicationInForeground()) {

      // The downtime check comes first, so during downtime the sign-up screen is never opened and
      // the dialog goes on the activity's support fragment manager instead.
      if (VersionControlTool.isSystemDowntime()) {
        VersionControlTool.showDowntimeDialog(eventData.getActivity().getSupportFragmentManager());
      } else {

        FragmentActivity activity = eventData.getActivity();

        // The event's parameter is not read, and the new fragment gets no arguments bundle.
        BaseFragment fragment = new SignUpFragment();

        FragmentContainerManager.getInstance()
            .replace(R.id.fragmentContainer, activity, fragment, false);
      }
    }
  }
}
