/*
 * Formats an artist's album count as text such as "5 albums", reading the per-media-type album map
 * and choosing a plural or singular string resource by the count.
 */
package br.com.selsafen.harmonic.context.collection.util;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.application.AndroidAdapter;

public class AlbumUtil {

	public static String concatAlbumsAmount(ArtistDTO artist, 
			final int stringResPlural, final int stringResSingular){
		int amount = 0;
		if (artist.getAlbumsAmount().get(MediaType.VIDEO) != null){
			amount = artist.getAlbumsAmount().get(MediaType.VIDEO);
		}
		// If both keys exist, the audio count overwrites the video count instead of adding to it:
		// video 2 and audio 5 give 5.
		if (artist.getAlbumsAmount().get(MediaType.AUDIO) != null){
			amount = artist.getAlbumsAmount().get(MediaType.AUDIO);
		}
		String medias = "";
		// Only counts above 1 take the plural, so 0 and 1 both use the singular word, and 0 still
		// comes back as "0 " plus that word.
		if (amount > 1){
            medias = AndroidAdapter.getContext().getString(stringResPlural);
		} else {
            medias = AndroidAdapter.getContext().getString(stringResSingular);
		}
		return String.valueOf(amount).concat(" ").concat(medias);
	}
}
