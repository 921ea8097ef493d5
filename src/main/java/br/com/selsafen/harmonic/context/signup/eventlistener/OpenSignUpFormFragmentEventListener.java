/*
 * Responds to OPEN_SIGN_UP_FORM_FRAGMENT events by showing a new SignUpFormFragment in the
 * activity's fragment container and giving it the event's NewUserDTO as an argument. match stores
 * the matching event in a field and execute reads it from there, so execute depends on an earlier
 * successful match.
 */
package br.com.selsafen.harmonic.context.signup.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenSignUpFormFragmentEventListener extends AbstractEventListener<NewUserDTO> {

  private BaseEventData<NewUserDTO> eventData;

  @Override
  public boolean match(BaseEventData<NewUserDTO> eventData) {

    boolean matched;
    if (EventsEnum.OPEN_SIGN_UP_FORM_FRAGMENT.equals(eventData.getEvent())) {

      this.eventData = eventData;
      matched = true;

    } else {
      matched = false;
    }
    return matched;
  }

  @Override
  public void execute() {

    // When the app is not in the foreground no fragment transaction is attempted and execute
    // returns without effect.
    if (AppForegroundHelper.isApplicationInForeground()) {

      FragmentActivity activity = eventData.getActivity();
      Bundle bundle = new Bundle();
      // The DTO is stored as a Serializable under NEW_USER_DTO, and any reader of these arguments
      // must use the same key.
      bundle.putSerializable("NEW_USER_DTO", eventData.getParam());

      BaseFragment fragment = new SignUpFormFragment();
      fragment.setArguments(bundle);

      FragmentContainerManager.getInstance()
          .replace(R.id.fragmentContainer, activity, fragment, false);
    }
  }

}
