/*
 * Formats an artist's audio media count as text such as "3 songs", choosing a plural or singular
 * string resource by the count and returning an empty string when there is nothing to show.
 */
package br.com.selsafen.harmonic.context.collection.util;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.application.AndroidAdapter;

public class MediasUtil {

	public static String concatMediasAmount(ArtistDTO artist, 
			int stringResPlural, int stringResSingular){
		int amount = 0;
		// Only the AUDIO entry of the media map is counted; a missing key leaves the count at 0.
		if (artist.getMediasAmount().get(MediaType.AUDIO) != null){
			amount = artist.getMediasAmount().get(MediaType.AUDIO);
		}
		String medias = "";
		if (amount > 1){
			medias = AndroidAdapter.getContext().getString(stringResPlural);
		} else {
			medias = AndroidAdapter.getContext().getString(stringResSingular);
		}
		// Zero yields "", so a caller gets no "0 ..." label; 1 gives the singular word and 2 or
		// more the plural.
		if (amount == 0){
			return "";
		} else {
			return String.valueOf(amount).concat(" ").concat(medias);
		}
	}
}
