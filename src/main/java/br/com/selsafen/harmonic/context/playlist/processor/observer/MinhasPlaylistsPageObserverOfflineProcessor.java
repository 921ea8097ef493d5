/*
 * Fills a playlist page from the offline source when the user is offline. On
 * LOAD_FINISHED_CHANGED, execute acts only if the user is not online or has no connection, and the
 * offline service holds any artists. In that case it asks PlaylistFileParserHelper for the page
 * whose uid the model holds and copies that page's medias, visibility and playlist into the model.
 * A missing page or an empty artist list shows a repository error instead, but only while the
 * activity runs.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.business.entities.playlist.helper.PlaylistFileParserHelper;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsPageModel;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsPageObserverOfflineProcessor implements IMatchProcessor {

    private MinhasPlaylistsPageFragment fragment;

    public MinhasPlaylistsPageObserverOfflineProcessor(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "LOAD_FINISHED_CHANGED".equals((String) arg);
    }

    @Override
    public Object execute() {
        if (!UserTools.isUserOnline(AndroidAdapter.getContext())
                || !ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
            if (OfflinePeterGriffin.getInstance().getOfflineArtistList() != null
                    && !OfflinePeterGriffin.getInstance().getOfflineArtistList().isEmpty()) {
                // The model's uid must already be set, since it selects which page is parsed.
                PlaylistPageDTO playlistDTO = PlaylistFileParserHelper
                        .getPlaylistPageDTO(getModel().getUid());

                if (playlistDTO != null) {
                    getModel().setMedias(playlistDTO.getMedias());
                    getModel().setVisibility(playlistDTO.getVisibility());
                    // This test must come before setPlaylist. changeIcon is set only when the
                    // model held no playlist yet, for example a null playlist replaced by a parsed
                    // one. With the order swapped, it would test the parsed value instead.
                    if (getModel().getPlaylist() == null) {
                        getModel().setChangeIcon(true);
                    }
                    getModel().setPlaylist(playlistDTO.getPlaylist());
                } else if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                            AndroidAdapter.getContext().getString(R.string.collection_list_get_repository_fail));
                }
            } else if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                        AndroidAdapter.getContext().getString(R.string.collection_list_get_repository_fail));
            }
        }
        return null;
    }

    private MinhasPlaylistsPageModel getModel() {
        return fragment.getModel();
    }
}
