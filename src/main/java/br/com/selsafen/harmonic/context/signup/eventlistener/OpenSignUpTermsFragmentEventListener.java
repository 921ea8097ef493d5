/*
 * Handles OPEN_SIGN_UP_TERMS_FRAGMENT events by showing a SignUpTermsFragment in the fragment
 * container while the app is in the foreground, handing it the event's UseTermVO. match keeps the
 * event in a field and execute reads it from there, so execute relies on an earlier successful
 * match.
 */
package br.com.selsafen.harmonic.context.signup.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpTermsFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenSignUpTermsFragmentEventListener extends
    AbstractEventListener<UseTermVO> {

  private BaseEventData<UseTermVO> eventData; //NOSONAR

  @Override
  public boolean match(BaseEventData<UseTermVO> eventData) {

    boolean matched;
    if (EventsEnum.OPEN_SIGN_UP_TERMS_FRAGMENT.equals(eventData.getEvent())) {

      this.eventData = eventData;
      matched = true;

    } else {
      matched = false;
    }
    return matched;
  }

  @Override
  public void execute() {

    // Outside the foreground nothing is created or replaced and execute has no effect.
    if (AppForegroundHelper.isApplicationInForeground()) {

      FragmentActivity activity = eventData.getActivity();

      Bundle bundle = new Bundle();
      // The use-term value is stored as a Serializable under USE_TERM, and any reader of these
      // arguments must use the same key.
      bundle.putSerializable("USE_TERM", eventData.getParam());

      BaseFragment fragment = new SignUpTermsFragment();
      fragment.setArguments(bundle);

      FragmentContainerManager.getInstance()
          .replace(R.id.fragmentContainer, activity, fragment, false);
    }
  }
}
