/*
 * Converts media consumption data between DTOs and MediaConsume entities. Converting to an entity
 * gives it a new uid taken from the current time in milliseconds and stores the DTO's uid as the
 * media uid. Converting back puts the media uid into the DTO's uid. The list helpers map element
 * by element and return null, not an empty result, when the input is null or empty.
 */
package br.com.selsafen.business.entities.userconsumehistory.wrapper;

import br.com.selsafen.business.entities.userconsumehistory.dto.MediaConsumeDTO;
import br.com.selsafen.business.entities.userconsumehistory.dto.MediaConsumeHelperDTO;
import br.com.selsafen.business.entities.userconsumehistory.dto.MediaConsumeListDTO;
import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaConsumeWrapper {

    /**
     * Builds a DTO holding only a total, which UserConsumeUpdateWrapper uses for an update's
     * media; the other fields keep whatever a new DTO holds.
     */
    public static MediaConsumeDTO wrapMediaConsumeDTO(int totalConsume) {
        MediaConsumeDTO mediaConsumeDTO = new MediaConsumeDTO();
        mediaConsumeDTO.setTotalConsume(totalConsume);
        return mediaConsumeDTO;
    }

    /**
     * Unlike wrapMediaConsumeHelperDTO, this copies no media type onto the entity.
     */
    public static MediaConsume wrapMediaConsumeDTO(MediaConsumeDTO m) {
        MediaConsume mediaConsume = new MediaConsume();
        mediaConsume.setUid(String.valueOf(System.currentTimeMillis()));
        mediaConsume.setMediaUid(m.getUid());
        mediaConsume.setTotalConsume(m.getTotalConsume());
        mediaConsume.setClip(m.isClip());
        return mediaConsume;
    }

    public static MediaConsume wrapMediaConsumeHelperDTO(MediaConsumeHelperDTO m) {
        MediaConsume mediaConsume = new MediaConsume();
        mediaConsume.setUid(String.valueOf(System.currentTimeMillis()));
        mediaConsume.setMediaUid(m.getUid());
        mediaConsume.setTotalConsume(m.getTotalConsume());
        mediaConsume.setClip(m.isClip());
        mediaConsume.setMediaType(m.getMediaType());

        return mediaConsume;
    }

    public static List<MediaConsume> wrapMediaConsumeHelperListDTO(List<MediaConsumeHelperDTO> listMediaHelperDTO) {
        // For null or empty input the result is null, so callers must check before adding to it.
        List<MediaConsume> listMedia = null;

        if(listMediaHelperDTO != null && !listMediaHelperDTO.isEmpty()) {
            listMedia = new ArrayList<MediaConsume>();
            for(MediaConsumeHelperDTO m : listMediaHelperDTO) {
                listMedia.add(wrapMediaConsumeHelperDTO(m));
            }
        }

        return listMedia;
    }

    /**
     * Accepts any Collection; the DTOs are added in the collection's iteration order.
     */
    public static MediaConsumeListDTO wrapMediaConsumeListDTO(Collection<MediaConsume> listMedia) {
        MediaConsumeListDTO listDTO = null;

        if(listMedia != null && !listMedia.isEmpty()) {
            listDTO = new MediaConsumeListDTO();

            for(MediaConsume m : listMedia) {
                listDTO.add(MediaConsumeWrapper.wrapMediaConsumeDTO(m));
            }
        }

        return listDTO;
    }

    /**
     * The entity's own uid is dropped: the DTO's uid is set from the media uid, mirroring the
     * conversion to an entity.
     */
    public static MediaConsumeDTO wrapMediaConsumeDTO(MediaConsume mediaConsume) {
        MediaConsumeDTO dto = new MediaConsumeDTO();
        dto.setUid(mediaConsume.getMediaUid());
        dto.setClip(mediaConsume.isClip());
        dto.setMediaType(mediaConsume.getMediaType());
        dto.setTotalConsume(mediaConsume.getTotalConsume());
        return dto;
    }
}
