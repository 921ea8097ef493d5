/*
 * Handles the event that opens the search tabs screen. match accepts only
 * OPEN_SEARCH_TABS_FRAGMENT and keeps its data, and execute then puts a new FilteredSearchFragment
 * into the activity's fragment container, so match must succeed before execute is called.
 */
package br.com.selsafen.harmonic.context.search.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenSearchTabFragmentListener extends AbstractEventListener<String> {

	/**
	 * Set only by a successful match; execute reads the activity from it.
	 */
	private BaseEventData<String> eventData;

	@Override
	public boolean match(BaseEventData<String> data) {
		
		boolean retorno = false;
	
		if(EventsEnum.OPEN_SEARCH_TABS_FRAGMENT.equals(data.getEvent())){
			this.eventData = data;
			retorno = true;
		}	
		
		return retorno;

	}

	@Override
	public void execute() {
				
		// When the app is not in the foreground the event is dropped and the container is left
		// unchanged.
		if (AppForegroundHelper.isApplicationInForeground()) {

			Bundle params = new Bundle();

			FragmentActivity activity = eventData.getActivity();
			BaseFragment fragmentActual = new FilteredSearchFragment();
			fragmentActual.setArguments(params);

			FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragmentActual, false);
		}
	}

}
