/*
 * Reacts to the string notification "playlistsHomeLoaded". When the playlists fragment is present
 * and visible, it builds a page adapter for the fragment's view pager. It then sets the pager
 * margin from a dimension resource and asks the fragment to add its tabs. execute keeps no state
 * from match and only touches the fragment given at construction.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.PlaylistPageAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.PlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.PlaylistsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class PlaylistsObserverHomeLoadedProcessor implements IMatchProcessor {

	private PlaylistsFragment fragment;

	public PlaylistsObserverHomeLoadedProcessor(PlaylistsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public boolean match(Object data) {
        // The cast means non-String data throws ClassCastException instead of returning false;
        // null data casts fine and simply does not match.
        return "playlistsHomeLoaded".equals((String) data);
    }

	@Override
	public Object execute() {
		// A null or hidden fragment gets no adapter, margin or tabs, so no child fragment manager
		// or view helper is touched for a fragment that is not on screen.
		if (fragment != null && fragment.isVisible()) {
			// Inicia a exibição das paginas
			PlaylistPageAdapter fragmentsPageAdapter = new PlaylistPageAdapter(this.fragment.getChildFragmentManager());
			// A new adapter built on the fragment's child fragment manager is created on every
			// matching notification, so the pages are nested children of this fragment.
			getViewHelper().setFragmentsPageAdapter(fragmentsPageAdapter);
			getViewHelper().getFragmentsViewPager().setPageMargin(AndroidAdapter.getContext().getResources().getDimensionPixelSize(R.dimen.PlaylistsObserverHomeLoadedProcessor_setPageMargin));

			// Tabs are requested only after the adapter is set; whether any are added is left to
			// the fragment.
			fragment.addTabsIfNeeded();
		}
	return null;
	}

	// #Region Helpers

	private PlaylistsViewHelper getViewHelper() {
		return this.fragment.getViewHelper();
	}

}
