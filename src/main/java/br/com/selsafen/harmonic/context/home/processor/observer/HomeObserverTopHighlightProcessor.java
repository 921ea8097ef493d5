/*
 * Reacts to TOP_CHANGED by building a HomeTopHighlightAdapter over the model's top list together
 * with the fragment's activity. The adapter is kept in the view helper. On the main thread it is
 * given to the top pager, and the indicator is linked to that pager.
 */
package br.com.selsafen.harmonic.context.home.processor.observer;

import br.com.selsafen.harmonic.context.home.adapter.HomeTopHighlightAdapter;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.home.model.HomeModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class HomeObserverTopHighlightProcessor implements IMatchProcessor
{
	private HomeFragment fragment;
	
	public HomeObserverTopHighlightProcessor(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object arg)
	{
		return HomeModel.TOP_CHANGED.equals((String) arg);
	}

	@Override
	public Object execute()
	{
		// A null list skips the section entirely; an empty list still produces an adapter.
		if (this.fragment.getModel().getTop() != null)
		{
			HomeTopHighlightAdapter adapter = new HomeTopHighlightAdapter(this.fragment.getModel().getTop(),
					this.fragment.getActivity(), this.fragment);

			getViewHelper().setTopAdapter(adapter);
			
			this.fragment.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{		
					// All four objects must be present. Otherwise nothing is bound and, unlike the
					// other sections, the top loading state is not hidden either.
					if(getViewHelper() != null && getViewHelper().getTopPager() != null && getViewHelper().getTopIndicator() != null && getViewHelper().getTopAdapter() != null)
					{
						getViewHelper().getTopPager().setAdapter(getViewHelper().getTopAdapter());
						getViewHelper().getTopIndicator().setViewPager(getViewHelper().getTopPager());
						getViewHelper().hideLoadingHighlight(HomeModel.TOP_CHANGED);						
					}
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
