/*
 * Jackson transfer object for an accepted use term that holds a uid, an application constant name,
 * a term version, insert and update times as Long values, and a crossId, each optional and exposed
 * through plain getters and setters.
 */
package br.com.selsafen.business.entities.useterms.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown properties are ignored when reading JSON, so extra fields in the input do not cause an
 * error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AcceptedUseTermDTO {

    /**
     * Every property is marked not required, so fields that are absent from the JSON simply stay
     * null.
     */
    @JsonProperty(required = false)
    private String uid;

    @JsonProperty(required = false)
    private String applicationConstantName;

    @JsonProperty(required = false)
    private String useTermVersion;

    /**
     * Times are kept as Long rather than Date, so the JSON number is stored as it arrives; its
     * unit is not fixed by this class.
     */
    @JsonProperty(required = false)
    private Long insertDate;

    @JsonProperty(required = false)
    private Long updateDate;

    @JsonProperty(required = false)
    private String crossId;

    public String getApplicationConstantName() {
        return applicationConstantName;
    }

    public void setApplicationConstantName(String applicationConstantName) {
        this.applicationConstantName = applicationConstantName;
    }

    public String getCrossId() {
        return crossId;
    }

    public void setCrossId(String crossId) {
        this.crossId = crossId;
    }

    public Long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(Long insertDate) {
        this.insertDate = insertDate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public String getUseTermVersion() {
        return useTermVersion;
    }

    public void setUseTermVersion(String useTermVersion) {
        this.useTermVersion = useTermVersion;
    }
}
