/*
 * Converts a PlaylistDTO to a stored playlist and back with wrapDTO, passing an empty media list.
 * It checks that a duration of 754 comes through the round trip unchanged.
 */
package br.com.selsafen.business.entities.playlist.wrapper;

import static org.junit.Assert.assertEquals;

import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class PlaylistWrapperTest {

	/** A playlist kept in the local database reports the duration the server gave it. */
	@Test
	public void aStoredPlaylistKeepsItsDuration() throws Exception {
		PlaylistDTO dto = new PlaylistDTO();
		dto.setUid("pl-1");
		dto.setName("Viagem");
		// The name and the media amounts are also set, so the conversion works from a filled DTO
		// rather than one with only a duration.
		dto.setDuration(754);
		Map<MediaType, Integer> amounts = new EnumMap<MediaType, Integer>(MediaType.class);
		amounts.put(MediaType.AUDIO, 3);
		dto.setMediasAmount(amounts);

		PlaylistDTO stored = PlaylistWrapper.wrapDTO(PlaylistWrapper.parsePlaylistDtoToPlaylist(dto, new ArrayList<PlaylistMediaDTO>()));

		assertEquals(754, stored.getDuration());
	}
}
