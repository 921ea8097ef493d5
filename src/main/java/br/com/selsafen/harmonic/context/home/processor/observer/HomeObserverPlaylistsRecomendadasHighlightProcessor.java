/*
 * Rebuilds the recommended-playlists section when the model reports PLAYLIST_CHANGED. It wraps the
 * model's playlist list in a recycler adapter and stores that adapter in the view helper. On the
 * main thread it then attaches the adapter to the list view and clears that section's loading
 * state. execute always returns null.
 */
package br.com.selsafen.harmonic.context.home.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightPlaylistRecyclerAdapter;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.home.model.HomeModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class HomeObserverPlaylistsRecomendadasHighlightProcessor implements IMatchProcessor
{
	private HomeFragment fragment;
	
	public HomeObserverPlaylistsRecomendadasHighlightProcessor(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object arg)
	{
		// The cast makes a non-String argument throw ClassCastException, while a null argument
		// passes the cast and yields false.
		return HomeModel.PLAYLIST_CHANGED.equals((String) arg);
	}

	@Override
	public Object execute()
	{
		// A null list leaves the section untouched, including its loading state; an empty list
		// still gets an adapter.
		if (this.fragment.getModel().getPlaylist() != null)
		{
			CommonHighlightPlaylistRecyclerAdapter adapter = new CommonHighlightPlaylistRecyclerAdapter(R.layout.common_gallery_highlight_playlist_item_double_line, this.fragment.getModel().getPlaylist(),
					this.fragment);
			getViewHelper().setPlaylistsRecomendadasAdapter(adapter);
			
			this.fragment.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(getViewHelper() != null && getViewHelper().getPlaylistsRecomendadasListView() != null && getViewHelper().getPlaylistsRecomendadasAdapter() != null)
					{
						getViewHelper().getPlaylistsRecomendadasListView().setAdapter(getViewHelper().getPlaylistsRecomendadasAdapter());
					}
					getViewHelper().hideLoadingHighlight(HomeModel.PLAYLIST_CHANGED);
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
