/*
 * Answers extra-info requests about the media that PlaylistManager reports as current, reading its
 * fields after a cast to ExtendedMediaDTO. It returns null for requests other than the four
 * handled cases and when there is no current media.
 */
package br.com.selsafen.harmonic.player.dto.getter;

import br.com.selsafen.harmonic.enums.ExtraInfoEnum;
import br.com.selsafen.harmonic.main.IExtraInfoGetter;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTOMediaTypeEnum;

public class ExtendedMediaInfoGetter implements IExtraInfoGetter {
	
	public ExtendedMediaInfoGetter() {
	}
	
	@Override
	public Object getExtraInfo(ExtraInfoEnum extraInfoEnum) {
		Object value = null;
		// The cast expects the playlist to hold ExtendedMediaDTO instances; any other MediaDTO
		// subtype throws ClassCastException here.
		ExtendedMediaDTO currentExtendedMediaDTO = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
		if (currentExtendedMediaDTO != null) {
			switch (extraInfoEnum) {
			case MEDIA_NAME:
				value = currentExtendedMediaDTO.getMediaName();
				break;
			case ALBUM_NAME:
				value = currentExtendedMediaDTO.getAlbumName();
				break;
			case COVER_URL:
				value = currentExtendedMediaDTO.getUrlAlbumImage();
				break;
			case CONTENT_TYPE:
				// Starts as audio, and only SHOW or VIDEO switch it, so RADIO, AUDIO and a null
				// type all report audio/mp4.
				value = "audio/mp4";
				if (ExtendedMediaDTOMediaTypeEnum.SHOW.equals(currentExtendedMediaDTO.getExtendedMediaTypeEnum())
						|| ExtendedMediaDTOMediaTypeEnum.VIDEO.equals(currentExtendedMediaDTO.getExtendedMediaTypeEnum())) {
					value = "video/mp4";
				}
				break;
			}
		}
		return value;
	}
	
	
}
