/*
 * Starts the playlist list command once LOAD_FINISHED_CHANGED arrives, then unregisters the
 * fragment as an observer of OfflinePeterGriffin.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsItemsLoadedProcessor implements IMatchProcessor {

    private MinhasPlaylistsFragment fragment;

    public MinhasPlaylistsItemsLoadedProcessor(MinhasPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        // There is no String cast here, so an argument of any type is accepted and compared by
        // equals.
        return "LOAD_FINISHED_CHANGED".equals(arg);
    }

    @Override
    public Object execute() {

        fragment.callMinhasPlaylistsCommand(0, 21);
        OfflinePeterGriffin.getInstance().unregisterObserver(fragment);
        return null;

    }

}
