/*
 * Reacts to RELEASE_CHANGED by building a CommonHighlightRecyclerAdapter over the model's release
 * list and storing it in the view helper. On the main thread it binds the adapter to the release
 * recycler view and hides the release loading state. execute always returns null.
 */
package br.com.selsafen.harmonic.context.home.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRecyclerAdapter;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.home.model.HomeModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class HomeObserverReleaseHighlightProcessor implements IMatchProcessor
{
	private HomeFragment fragment;
	
	public HomeObserverReleaseHighlightProcessor(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object arg)
	{
		return HomeModel.RELEASE_CHANGED.equals((String) arg);
	}

	@Override
	public Object execute()
	{
		// Nothing happens for a null list, so the loading state stays as it was; an empty list is
		// still bound.
		if(this.fragment.getModel().getRelease() != null)
		{
			CommonHighlightRecyclerAdapter adapter = new CommonHighlightRecyclerAdapter(R.layout.common_gallery_item_title_subtitle, this.fragment.getModel().getRelease(), this.fragment);
			getViewHelper().setReleaseAdapter(adapter);
			
			this.fragment.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					// If the view or adapter is absent when the runnable runs, binding is skipped,
					// but the loading state is still hidden.
					if(getViewHelper() != null && getViewHelper().getReleaseRecyclerView() != null && getViewHelper().getReleaseAdapter() != null)
					{
						getViewHelper().getReleaseRecyclerView().setAdapter(getViewHelper().getReleaseAdapter());
					}
					getViewHelper().hideLoadingHighlight(HomeModel.RELEASE_CHANGED);					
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
