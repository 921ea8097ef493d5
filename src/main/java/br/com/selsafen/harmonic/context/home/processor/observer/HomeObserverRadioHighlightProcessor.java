/*
 * Reacts to RADIO_CHANGED by turning the model's radio list into a recycler adapter that uses the
 * fragment_home_radio_item layout. The adapter is kept in the view helper, and on the main thread
 * it is attached to the radio list view before the radio loading state is cleared.
 */
package br.com.selsafen.harmonic.context.home.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRadioRecyclerAdapter;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.home.model.HomeModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class HomeObserverRadioHighlightProcessor implements IMatchProcessor
{
	private HomeFragment fragment;
	
	public HomeObserverRadioHighlightProcessor(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object arg)
	{
		return HomeModel.RADIO_CHANGED.equals((String) arg);
	}

	@Override
	public Object execute()
	{
		if(this.fragment.getModel().getRadio() != null)
		{
			CommonHighlightRadioRecyclerAdapter adapter = new CommonHighlightRadioRecyclerAdapter(R.layout.fragment_home_radio_item, this.fragment.getModel().getRadio(), this.fragment);
			getViewHelper().setRadioAdapter(adapter);
			
			// The runnable reads the adapter back from the helper instead of capturing the local
			// variable. If a later change replaces it before this runs, the newest adapter is the
			// one attached.
			this.fragment.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{						
					if(getViewHelper() != null && getViewHelper().getRadioListView() != null && getViewHelper().getRadioAdapter() != null)
					{
						getViewHelper().getRadioListView().setAdapter(getViewHelper().getRadioAdapter());
					}
					getViewHelper().hideLoadingHighlight(HomeModel.RADIO_CHANGED);
				}
			});
		}
			
		return null;
	}
	
	private HomeViewHelper getViewHelper()
	{
		return this.fragment.getViewHelper();
	}
}
