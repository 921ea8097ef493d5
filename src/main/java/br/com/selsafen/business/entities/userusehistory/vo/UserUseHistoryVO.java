/*
 * Maps one usage-history record both to JSON through Jackson and to the user_use_history table
 * through ORMLite, on top of whatever BaseVO contributes.
 */
package br.com.selsafen.business.entities.userusehistory.vo;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "user_use_history")
public class UserUseHistoryVO extends BaseVO {

    @JsonProperty
    @DatabaseField
    private Long userId;

    @JsonProperty
    @DatabaseField
    private String resourceConstant;

    @JsonProperty
    @DatabaseField
    private Date data;

    /**
     * Stored as a VARCHAR column that references user_profile(uid), so deleting a profile or
     * changing its uid cascades to these rows; ORMLite creates the UserProfile when its id is not
     * set on insert and refreshes it whenever this row is queried.
     */
    @JsonProperty
    @DatabaseField(columnDefinition = "VARCHAR references user_profile(uid) " + "on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private UserProfile userProfileVO;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getResourceConstant() {
        return resourceConstant;
    }

    public void setResourceConstant(String resourceConstant) {
        this.resourceConstant = resourceConstant;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public UserProfile getUserProfileVO() {
        return userProfileVO;
    }

    public void setUserProfileVO(UserProfile userProfileVO) {
        this.userProfileVO = userProfileVO;
    }
}
