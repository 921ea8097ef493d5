/*
 * Builds and converts consume-create records. The first method adds one media consumption to a
 * UserConsumeCreate, creating the record when none is given. The second turns a record into the
 * DTO that UserConsumeCreateProcessor posts.
 */
package br.com.selsafen.business.entities.userconsumehistory.wrapper;

import br.com.selsafen.business.entities.userconsumehistory.dto.MediaConsumeHelperDTO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeCreateDTO;
import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeCreate;
import br.com.selsafen.business.entities.userconsumehistory.enums.ConsumeType;

import java.util.ArrayList;
import java.util.List;

public class UserConsumeCreateWrapper {

    public static UserConsumeCreate wrapUserConsumeCreate(UserConsumeCreate mock, String uuid, ConsumeType type, MediaConsumeHelperDTO mediaHelper) {
        // A new record takes the uuid as its uid; an existing one keeps its uid. Either way its
        // device is then overwritten with the uuid.
        if(mock == null) {
            mock = new UserConsumeCreate();
            mock.setUid(uuid);
        }

        mock.setDevice(uuid);
        mock.setConsume(type);

        List<MediaConsumeHelperDTO> listMedias = new ArrayList<MediaConsumeHelperDTO>();
        listMedias.add(mediaHelper);

        List<MediaConsume> medias = MediaConsumeWrapper.wrapMediaConsumeHelperListDTO(listMedias);

        // The new media comes first and existing medias follow, so an existing list [a, b] becomes
        // [new, a, b]. medias is never null here because the helper list has one element.
        if (mock.getMedias() != null && !mock.getMedias().isEmpty()) {
            medias.addAll(mock.getMedias());
        }

        mock.setMedias(medias);

        return mock;
    }

    public static UserConsumeCreateDTO wrapUserConsumeCreate(final UserConsumeCreate mock) {

        UserConsumeCreateDTO mockDTO = new UserConsumeCreateDTO();

        mockDTO.setDevice(mock.getDevice());
        mockDTO.setConsume(mock.getConsume());
        mockDTO.setMedias(MediaConsumeWrapper.wrapMediaConsumeListDTO(mock.getMedias()));

        return mockDTO;
    }
}
