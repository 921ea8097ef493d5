/*
 * Holds two playlists as an Android Pair and carries no JSON annotations.
 */
package br.com.selsafen.business.entities.playlist.dto;

import android.util.Pair;

public class PlaylistPairDTO {

    private Pair<PlaylistDTO, PlaylistDTO> minhasPlaylistsPair;

    public PlaylistPairDTO(PlaylistDTO first, PlaylistDTO second) {
        // Pair fields are final, so changing either playlist means replacing the whole pair
        // through the setter.
        this.minhasPlaylistsPair = new Pair<>(first, second);
    }

    public Pair<PlaylistDTO, PlaylistDTO> getMinhasPlaylistsPair() {
        return minhasPlaylistsPair;
    }

    public void setMinhasPlaylistsPair(Pair<PlaylistDTO, PlaylistDTO> minhasPlaylistsPair) {
        this.minhasPlaylistsPair = minhasPlaylistsPair;
    }
}
