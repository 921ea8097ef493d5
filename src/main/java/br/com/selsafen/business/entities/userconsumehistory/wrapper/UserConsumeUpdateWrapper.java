/*
 * Builds and converts consume-update data. One method makes a DTO from a token hash, a total and a
 * clip flag. Another turns a DTO into the UserConsumeUpdate entity that UserConsumeUpdateHandler
 * saves. The last turns a stored entity back into a DTO for a given device.
 */
package br.com.selsafen.business.entities.userconsumehistory.wrapper;

import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;

public class UserConsumeUpdateWrapper {

    public static UserConsumeUpdateDTO wrapUserConsumeUpdateDTO(String tokenHash, int mediaConsume, boolean isClip) {

        // Empty token hashes are rejected as well as null ones, because the hash becomes the path
        // value of the update request.
        if (tokenHash == null || tokenHash.isEmpty()) {
            throw new IllegalArgumentException("tokenHash cannot be null");
        }

        UserConsumeUpdateDTO user = new UserConsumeUpdateDTO();
        user.setTokenHash(tokenHash);
        user.setMediaConsume(MediaConsumeWrapper.wrapMediaConsumeDTO(mediaConsume));
        user.getMediaConsume().setClip(isClip);
        user.setPlatform(PlatformType.ANDROID_SMARTPHONE);

        return user;
    }

    public static UserConsumeUpdate wrapUserConsumeUpdateDTO(UserConsumeUpdateDTO dto) {
        UserConsumeUpdate u = new UserConsumeUpdate();
        // The token hash also serves as the entity uid, so two updates for the same token share a
        // uid.
        u.setUid(dto.getTokenHash());
        u.setTokenHash(dto.getTokenHash());
        u.setPlatform(dto.getPlatform());
        u.setMediaConsume(MediaConsumeWrapper.wrapMediaConsumeDTO(dto.getMediaConsume()));
        return u;
    }

    public static UserConsumeUpdateDTO wrapUserConsumeUpdate(final UserConsumeUpdate mock, String uuid) {
        UserConsumeUpdateDTO mockDTO = new UserConsumeUpdateDTO();
        mockDTO.setConsume(mock.getConsume());
        mockDTO.setDevice(uuid);
        mockDTO.setMediaConsume(MediaConsumeWrapper.wrapMediaConsumeDTO(mock.getMediaConsume()));
        mockDTO.setPlatform(mock.getPlatform());
        mockDTO.setTokenHash(mock.getTokenHash());
        return mockDTO;
    }

}
