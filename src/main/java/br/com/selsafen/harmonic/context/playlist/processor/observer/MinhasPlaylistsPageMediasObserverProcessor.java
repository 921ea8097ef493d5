/*
 * Shows the tracks of a playlist page when playlistMedias arrives. execute hides the progress
 * indicator. It then fills the music adapter and pager buttons from the model's medias. For a null
 * or empty list, it instead calls disableShowSiblings and gives the music list an EmptyAdapter.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.EmptyAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsPageMediasObserverProcessor implements IMatchProcessor {

    private MinhasPlaylistsPageFragment fragment;

    public MinhasPlaylistsPageMediasObserverProcessor(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "playlistMedias".equals((String) arg);
    }

    @Override
    public Object execute() {
        getViewHelper().getProgress().setVisibility(View.GONE);
        if (fragment.getModel().getMedias() !=null && !fragment.getModel().getMedias().isEmpty()) {
            getViewHelper().setAdapterMusic(fragment.getModel().getMedias());
            getViewHelper().setViewPagerButtons(fragment.getModel().getMedias());
        } else {
            getViewHelper().disableShowSiblings();
            // The EmptyAdapter replaces any adapter left from earlier media, so an empty playlist
            // no longer lists old tracks.
            getViewHelper().getListViewMusic().setAdapter(new EmptyAdapter(AndroidAdapter.getContext()));
        }
        return null;
    }

    private MinhasPlaylistsPageViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
