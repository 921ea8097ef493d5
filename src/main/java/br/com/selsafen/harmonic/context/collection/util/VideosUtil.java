/*
 * Formats an artist's video media count as text such as "2 videos", choosing a plural or singular
 * string resource, and returns an empty string for a zero count.
 */
package br.com.selsafen.harmonic.context.collection.util;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.application.AndroidAdapter;

public class VideosUtil {

	public static String concatVideosAmount(ArtistDTO artist, int stringResPlural, int stringResSingular){
		int amount = 0;
		// Unlike the audio variant, a null media map is checked here and treated as a count of 0.
		if (artist.getMediasAmount() != null &&  artist.getMediasAmount().get(MediaType.VIDEO) != null){
			amount = artist.getMediasAmount().get(MediaType.VIDEO);
		}
		String medias = "";
		if (amount > 1){
			medias = AndroidAdapter.getContext().getString(stringResPlural);
		} else {
			medias = AndroidAdapter.getContext().getString(stringResSingular);
		}
		// A count of 0, whether from a missing map or a missing VIDEO key, returns "" instead of a
		// label.
		if (amount == 0){
			return "";
		} else {
			return String.valueOf(amount).concat(" ").concat(medias);
		}
	}
}
