/*
 * Decides whether a newly loaded playlist collection counts as a change against the one held in a
 * MinhasPlaylistsFragment's model. isChange settles the null, empty and size cases itself. It then
 * asks validaData, for each new entry, whether the stored entry with the same uid carries an older
 * update date. Both methods read the stored list again through fragment.getModel() each time they
 * use it, so neither keeps state of its own.
 */
package br.com.selsafen.harmonic.context.playlist.processor.comparator;

import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.infra.util.Validator;

public class ComparatorProcessor {

    public static boolean isChange(MinhasPlaylistsFragment fragment, final PlaylistMinhasPlaylistsDTO
            playlistListDTO) {
        Validator.notNull(fragment, "fragment");
        // A null new list never counts as a change, even when nothing is stored yet.
        if (playlistListDTO == null) {
            return false;
        } else if (fragment.getModel() != null && fragment.getModel().getPlaylistListDTO() != null) {
            if (!fragment.getModel().getPlaylistListDTO().isEmpty() && !playlistListDTO.isEmpty()) {
                // Only a stored list exactly one longer than the new one reaches the per-entry
                // check. For example, stored 4 and new 3 continue, while stored 3 and new 3 return
                // true here. New entries that are null or lack a uid are skipped.
                if (fragment.getModel().getPlaylistListDTO().size() - 1 == playlistListDTO.size()) {
                    for (int cont = 0; cont < playlistListDTO.size(); cont++) {
                        if (playlistListDTO.get(cont) != null && playlistListDTO.get(cont).getUid() != null
                                && validaData(fragment, playlistListDTO, cont)) {
                            return true;
                        }
                    }
                } else
                    return true;
            } else
                return true;
        } else
            return true;
        return false;
    }

    /**
     * Returns true only when the first stored entry with the same uid as new entry cont has a
     * strictly earlier update date, for example stored 10:00 and new 10:05. An equal or later
     * stored date gives false. A uid match where either date is null is passed over, and the scan
     * goes on.
     */
    private static boolean validaData(MinhasPlaylistsFragment fragment, final PlaylistMinhasPlaylistsDTO
            playlistListDTO, int cont) {

        if (fragment.getModel().getPlaylistListDTO().size() != 0) {
            for (int i = 0; i < fragment.getModel().getPlaylistListDTO().size(); i++) {
                if (fragment.getModel().getPlaylistListDTO().size() > 0) {
                    if (fragment.getModel().getPlaylistListDTO().get(i) != null && fragment.getModel()
                            .getPlaylistListDTO().get(i).getUid() != null) {
                        if (playlistListDTO.size() > cont && playlistListDTO.get(cont).getUid().equals
                                (fragment.getModel().getPlaylistListDTO().get(i).getUid())) {

                            if (playlistListDTO.get(cont).getUpdateDate() != null && fragment.getModel()
                                    .getPlaylistListDTO().get(i).getUpdateDate() != null) {
                                if (playlistListDTO.get(cont).getUpdateDate().after
                                        (fragment.getModel().getPlaylistListDTO().get(i).getUpdateDate
                                                ())) {
                                    return true;
                                } else
                                    return false;
                            }

                        }
                    }
                }
            }

        }
        return false;
    }
}
