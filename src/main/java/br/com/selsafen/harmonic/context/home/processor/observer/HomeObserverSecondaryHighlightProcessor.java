/*
 * Reacts to SECONDARY_CHANGED by building a HomeSecondaryHighlightAdapter from the application
 * context, a row layout and the model's secondary list. The adapter is stored in the view helper
 * and attached to the secondary list view on the main thread. The secondary loading state is then
 * hidden.
 */
package br.com.selsafen.harmonic.context.home.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.home.adapter.HomeSecondaryHighlightAdapter;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.home.model.HomeModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class HomeObserverSecondaryHighlightProcessor implements IMatchProcessor
{
	private HomeFragment fragment;
	
	public HomeObserverSecondaryHighlightProcessor(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(Object arg)
	{
		return HomeModel.SECONDARY_CHANGED.equals((String) arg);
	}

	@Override
	public Object execute()
	{
		// Unlike the other sections, an empty list is treated like null: no adapter is built and
		// the loading state is left as it is.
		if(this.fragment.getModel().getSecondary() != null && !this.fragment.getModel().getSecondary().isEmpty())
		{
			HomeSecondaryHighlightAdapter secondaryHighlightAdapter = new HomeSecondaryHighlightAdapter(
					AndroidAdapter.getContext(), R.layout.fragment_home_secondary_highlight_item,
					this.fragment.getModel().getSecondary(), this.fragment);

			getViewHelper().setSecondaryAdapter(secondaryHighlightAdapter);
			
			this.fragment.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Only the list view is checked here; the adapter comes from the helper, where
					// it was set just before the post.
					if(getViewHelper() != null && getViewHelper().getSecondaryListView() != null)
					{
						getViewHelper().getSecondaryListView().setAdapter(getViewHelper().getSecondaryAdapter());

					}
					getViewHelper().hideLoadingHighlight(HomeModel.SECONDARY_CHANGED);					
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
