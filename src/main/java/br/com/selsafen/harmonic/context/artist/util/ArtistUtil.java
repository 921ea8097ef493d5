/*
 * Turns per-type counts stored in an ArtistDTO into short labels made of a number and a localized
 * noun. The int methods each read one MediaType entry from the DTO's media or album count map, and
 * return 0 when the map or the entry is absent. Each concat method takes one of those counts and
 * picks the plural string resource only when the count is above 1. It resolves that resource
 * through the context held by AndroidAdapter.
 */
package br.com.selsafen.harmonic.context.artist.util;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.application.AndroidAdapter;

public class ArtistUtil {

    /**
     * With a VIDEO count of 3 this returns "3 " plus the plural string. Counts of 1, and also 0,
     * take the singular string, so an artist with no videos gets "0 " plus the singular text.
     */
    public static String concatVideosAmount(ArtistDTO artistDTO, int stringResPlural, int stringResSingular) {
        int videosAmount = videosAmount(artistDTO);

        String text = videosAmount > 1 ? AndroidAdapter.getContext().getString(stringResPlural) : AndroidAdapter.getContext().getString(stringResSingular);
        return String.valueOf(videosAmount).concat(" ").concat(text);
    }

    public static String concatVideosAlbumAmount(ArtistDTO artistDTO, int stringResPlural, int stringResSingular) {
        int videosAmount = videosAlbumAmount(artistDTO);

        String text = videosAmount > 1 ? AndroidAdapter.getContext().getString(stringResPlural) : AndroidAdapter.getContext().getString(stringResSingular);
        return String.valueOf(videosAmount).concat(" ").concat(text);
    }

    public static String concatAlbumsAmount(ArtistDTO artistDTO, int stringResPlural, int stringResSingular) {
        int albumsAmount = albumsAmount(artistDTO);

        String text = albumsAmount > 1 ? AndroidAdapter.getContext().getString(stringResPlural) : AndroidAdapter.getContext().getString(stringResSingular);
        return String.valueOf(albumsAmount).concat(" ").concat(text);
    }

    public static String concatMediasAmount(ArtistDTO artistDTO, int stringResPlural, int stringResSingular) {
        int mediasAmount = mediasAmount(artistDTO);

        String text = mediasAmount > 1 ? AndroidAdapter.getContext().getString(stringResPlural) : AndroidAdapter.getContext().getString(stringResSingular);
        return String.valueOf(mediasAmount).concat(" ").concat(text);
    }

    /**
     * Reads the AUDIO entry of the media count map. The null and size checks stop the Integer from
     * being unboxed when the map or the entry is missing.
     */
    public static int mediasAmount(ArtistDTO artistDTO) {
        int mediasAmount = 0;
        if (artistDTO.getMediasAmount() != null && artistDTO.getMediasAmount().values().size() > 0 && artistDTO.getMediasAmount().get(MediaType.AUDIO) != null) {
            mediasAmount = artistDTO.getMediasAmount().get(MediaType.AUDIO);
        }
        return mediasAmount;
    }

    public static int videosAmount(ArtistDTO artistDTO) {
        int videosAmount = 0;
        if (artistDTO.getMediasAmount() != null && artistDTO.getMediasAmount().values().size() > 0 && artistDTO.getMediasAmount().get(MediaType.VIDEO) != null) {
            videosAmount = artistDTO.getMediasAmount().get(MediaType.VIDEO);
        }
        return videosAmount;
    }

    /**
     * Unlike the media and video readers, this one reads the AUDIO entry of the album count map.
     */
    public static int albumsAmount(ArtistDTO artistDTO) {
        int albumsAmount = 0;
        if (artistDTO.getAlbumsAmount() != null && artistDTO.getAlbumsAmount().values().size() > 0 && artistDTO.getAlbumsAmount().get(MediaType.AUDIO) != null) {
            albumsAmount = artistDTO.getAlbumsAmount().get(MediaType.AUDIO);
        }
        return albumsAmount;
    }

    /**
     * Reads the same VIDEO entry of the media count map as videosAmount, so both return the same
     * number for any DTO.
     */
    public static int videosAlbumAmount(ArtistDTO artistDTO) {
        int videosAmount = 0;
        if (artistDTO.getMediasAmount() != null && artistDTO.getMediasAmount().values().size() > 0 && artistDTO.getMediasAmount().get(MediaType.VIDEO) != null) {
            videosAmount = artistDTO.getMediasAmount().get(MediaType.VIDEO);
        }
        return videosAmount;
    }
}
