/*
 * Relabels a button on a playlist page when the stored credentials do not match the playlist's
 * owner. On playlistChangeIcon, execute compares the credentials' user profile id with the uid of
 * the playlist's user profile. A mismatch sets the text of the button from getBtExcluir to
 * playlist_button_copiar.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsPageChangeIconObserverProcessor implements IMatchProcessor {

    private MinhasPlaylistsPageFragment fragment;
    /**
     * Refreshed from UserTools on every execute and read only within that call.
     */
    private UserCredentialsDTO credentialsDTO;

    public MinhasPlaylistsPageChangeIconObserverProcessor(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "playlistChangeIcon".equals((String) arg);
    }

    @Override
    public Object execute() {
        credentialsDTO = UserTools.getCredentials(AndroidAdapter.getContext());
        if (credentialsDTO != null && credentialsDTO.getUserProfileId() != null) {
            // Any missing link in the chain from fragment to owner uid skips the relabel without
            // any message.
            if (fragment != null && fragment.getModel() != null && fragment.getModel()
                    .getPlaylist() != null
                    && fragment.getModel().getPlaylist().getUserProfile() != null
                    && fragment.getModel().getPlaylist().getUserProfile()
                    .getUid() != null) {

                // Equal ids leave the text untouched. Nothing here resets it, so a relabel already
                // applied stays.
                if (!credentialsDTO.getUserProfileId().equals(fragment.getModel()
                        .getPlaylist().getUserProfile().getUid())) {
                    fragment.getViewHelper().getBtExcluir().setText(fragment.getString(R
                            .string.playlist_button_copiar));
                }
            }
        }
        return null;
    }
}
