/*
 * Converts between the TagDTO sent over REST and the Tag entity stored locally, copying fields one
 * by one in each direction.
 */
package br.com.selsafen.business.entities.tag.wrapper;

import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.entity.Tag;

import java.util.Calendar;

public class TagWrapper {
    public static Tag wrapTagDTO(TagDTO tagDTO) {
        Tag tag = new Tag();
        // A null or empty uid is replaced by the current time in milliseconds as text, so a tag
        // wrapped without an identifier still gets one.
        if(tagDTO.getUid() != null && !tagDTO.getUid().isEmpty())
            tag.setUid(tagDTO.getUid());
        else
            tag.setUid(String.valueOf(System.currentTimeMillis()));
        tag.setCount(tagDTO.getCount());
        // The DTO's updateDate goes into lastUpdate, while the entity's updateDate below is set to
        // the moment of wrapping.
        tag.setLastUpdate(tagDTO.getUpdateDate());
        tag.setParentId(tagDTO.getParentId());
        tag.setTagName(tagDTO.getTagName());
        tag.setTagType(tagDTO.getTagType());
        tag.setUpdateDate(Calendar.getInstance().getTime());
        tag.setUserProfileId(tagDTO.getUserProfileId());
        tag.setEntityType(tagDTO.getEntityType());
        return tag;
    }

    public static TagDTO wrapTag(Tag tag) {
        TagDTO tagDTO = new TagDTO();
        // The reverse copy carries no lastUpdate. The DTO's updateDate takes the entity's
        // updateDate instead.
        tagDTO.setUid(tag.getUid());
        tagDTO.setCount(tag.getCount());
        tagDTO.setParentId(tag.getParentId());
        tagDTO.setTagName(tag.getTagName());
        tagDTO.setTagType(tag.getTagType());
        tagDTO.setUpdateDate(tag.getUpdateDate());
        tagDTO.setUserProfileId(tag.getUserProfileId());
        tagDTO.setEntityType(tag.getEntityType());
        return tagDTO;
    }
}
