/*
 * Loads the playlist collection from the offline source when the load finishes but the user is
 * offline. On LOAD_FINISHED_CHANGED, execute first checks that the user is not online or there is
 * no connection. In that case, if the offline service holds any artists, it replaces the model's
 * playlist list with the one PlaylistFileParserHelper returns. Otherwise it shows a repository
 * error.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.business.entities.playlist.helper.PlaylistFileParserHelper;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsObserverOfflineProcessor implements IMatchProcessor {

    private MinhasPlaylistsFragment fragment;

    public MinhasPlaylistsObserverOfflineProcessor(MinhasPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "LOAD_FINISHED_CHANGED".equals((String) arg);
    }

    @Override
    public Object execute() {
        // When the user is both online and connected, execute does nothing.
        if (!UserTools.isUserOnline(AndroidAdapter.getContext())
                || !ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
            // Only a non-empty offline artist list lets the parsed collection be used. A null or
            // empty one leads to the error branch.
            if (OfflinePeterGriffin.getInstance().getOfflineArtistList() != null
                    && !OfflinePeterGriffin.getInstance().getOfflineArtistList().isEmpty()) {
                PlaylistMinhasPlaylistsDTO minhasPlaylistsDTO = PlaylistFileParserHelper
                        .getPlaylistMinhasPlaylistsDTO();
                fragment.getModel().setPlaylistListDTO(minhasPlaylistsDTO);
            } else if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                        AndroidAdapter.getContext().getString(R.string.collection_list_get_repository_fail));
            }
        }
        return null;
    }
}
