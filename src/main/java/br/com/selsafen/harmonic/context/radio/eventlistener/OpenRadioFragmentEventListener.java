/*
 * Reacts to the event that opens the radio screen. match accepts only OPEN_RADIO_FRAGMENT and
 * keeps its event data. execute reads that stored data, records a sidebar click and swaps a new
 * RadioFragment into the main fragment container. Because execute relies on the stored data, a
 * successful match on the same instance must come first.
 */
package br.com.selsafen.harmonic.context.radio.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * Classe responsável por capturar o evento de abrir o fragment de radio.
 *
 */
public class OpenRadioFragmentEventListener extends AbstractEventListener<VoidEventData> {

  /**
   * Event data from the last successful match; execute takes the activity from it, so the field is
   * null until match has returned true.
   */
  private BaseEventData<VoidEventData> eventData;

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.infra.mvc.eventlistenerdispatcher.IEventListener#match(br.com.selsafen.infra.mvc. base.BaseEventData)
   */
  @Override
  public boolean match(BaseEventData<VoidEventData> eventData) {
    boolean returnStatus = false;
    // Calling equals on the enum constant means a null event just fails the match, and a
    // non-matching event leaves the stored data unchanged.
    if (EventsEnum.OPEN_RADIO_FRAGMENT.equals(eventData.getEvent())) {
      this.eventData = eventData;
      returnStatus = true;
    }
    return returnStatus;
  }

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.infra.mvc.eventlistenerdispatcher.IEventListener#execute()
   */
  @Override
  public void execute() {
    // Outside the foreground nothing is tracked or replaced, so the open request is dropped rather
    // than deferred.
    if(AppForegroundHelper.isApplicationInForeground()){
      GoogleAnalyticsTracker.trackAnalyticsAction("NavigationDrawerFragment", "SideBar",
            "clickRadios", null);
      FragmentActivity activity = eventData.getActivity();
      // A fresh fragment is created for every open request instead of reusing an earlier one.
      BaseFragment radioFragment = new RadioFragment();
      FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity,
            radioFragment, Boolean.TRUE);
    }
  }
}
