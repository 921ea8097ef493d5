/*
 * Handles OPEN_SIGN_UP_TV_SIGNED events by putting a SignUpTVSignedFragment in the fragment
 * container while the app is in the foreground, passing it the event's String parameter. match
 * keeps the event in a field for execute, so execute must run after a successful match.
 */
package br.com.selsafen.harmonic.context.signup.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpTVSignedFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenSignUpTVSignedFragmentEventListener extends AbstractEventListener<String> {

  private BaseEventData<String> eventData;

  @Override
  public boolean match(BaseEventData<String> eventData) {
    boolean matched;

    if (EventsEnum.OPEN_SIGN_UP_TV_SIGNED.equals(eventData.getEvent())) {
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

      BaseFragment fragment = new SignUpTVSignedFragment();

      Bundle bundle = new Bundle();
      // The key is spelled USERN_NAME, unlike the USER_NAME key in the welcome listener; any
      // reader of these arguments must use this exact spelling.
      bundle.putString("USERN_NAME", eventData.getParam());
      fragment.setArguments(bundle);

      // The last argument is true here, while the form, terms and home listeners pass false.
      FragmentContainerManager.getInstance()
          .replace(R.id.fragmentContainer, activity, fragment, true);
    }
  }
}
