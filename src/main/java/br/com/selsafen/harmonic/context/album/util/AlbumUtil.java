/*
 * Builds a count label from string resource ids, such as a count of 3 giving "3 " followed by the
 * plural text. Only counts above 1 use the plural, so 0 and 1 both get the singular.
 */
package br.com.selsafen.harmonic.context.album.util;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;

public class AlbumUtil {

	public static String concatMediasAmount(AlbumDTO album, int textStringPlural, int textStringSingular) {

		int mediasTotal = album.getMediasAmount();
		String textAmount;
		if (mediasTotal > 1) {
			textAmount = AndroidAdapter.getContext().getString(textStringPlural);
		} else {
			textAmount = AndroidAdapter.getContext().getString(textStringSingular);
		}
		return String.valueOf(mediasTotal).concat(" ").concat(textAmount);
	}

}
