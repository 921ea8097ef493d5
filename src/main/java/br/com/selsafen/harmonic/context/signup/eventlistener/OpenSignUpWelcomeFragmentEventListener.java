/*
 * Handles OPEN_SIGN_UP_WELCOME_FRAGMENT events by showing a SignUpWelcomeFragment in the fragment
 * container while the app is in the foreground, passing it the event's String parameter. match
 * stores the event for execute, so the two calls must come in that order.
 */
package br.com.selsafen.harmonic.context.signup.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpWelcomeFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenSignUpWelcomeFragmentEventListener extends AbstractEventListener<String> {


  private BaseEventData<String> eventData; //NOSONAR

  @Override
  public boolean match(BaseEventData<String> eventData) {

    boolean matched;
    if (EventsEnum.OPEN_SIGN_UP_WELCOME_FRAGMENT.equals(eventData.getEvent())) {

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

      FragmentActivity activity = eventData.getActivity();

      BaseFragment fragment = new SignUpWelcomeFragment();

      Bundle bundle = new Bundle();
      // The name goes under USER_NAME, which differs from the USERN_NAME key the TV-signed
      // listener uses.
      bundle.putString("USER_NAME", eventData.getParam());
      fragment.setArguments(bundle);

      // Like the TV-signed listener, this passes true as the last argument, where the form, terms
      // and home listeners pass false.
      FragmentContainerManager.getInstance()
          .replace(R.id.fragmentContainer, activity, fragment, true);
    }
  }
}
