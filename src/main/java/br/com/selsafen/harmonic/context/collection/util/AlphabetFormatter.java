package br.com.selsafen.harmonic.context.collection.util;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;

import java.text.Normalizer;
import java.util.Comparator;
import java.util.Locale;

/**
 * Alphabetical order of artists for the collection index: names compare without accents and
 * without case, so "Ávila" sorts with the other artists under "A".
 */
public class AlphabetFormatter implements Comparator<ArtistDTO> {

	@Override
	public int compare(ArtistDTO first, ArtistDTO second) {
		return sortKey(first).compareTo(sortKey(second));
	}

	/**
	 * Removes the accents from the text: "Órion Ça" gives "Orion Ca". A null text gives null.
	 */
	public static String removeAccents(String text) {
		if (text == null) {
			return null;
		}
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	private static String sortKey(ArtistDTO artist) {
		String name = artist == null || artist.getName() == null ? "" : artist.getName();
		return removeAccents(name).toUpperCase(Locale.ENGLISH);
	}
}
