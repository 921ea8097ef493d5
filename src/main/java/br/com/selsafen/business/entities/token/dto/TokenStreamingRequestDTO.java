package br.com.selsafen.business.entities.token.dto;

import br.com.selsafen.business.entities.token.enums.MediaQualityTypeEnum;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are skipped instead of failing deserialization, so extra fields from the
 * other side don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenStreamingRequestDTO {

    /**
     * Every field is optional, and an absent one stays null.
     */
    @JsonProperty(required = false)
    private ConsumeOriginDTO consumeOriginData;

    /**
     * Compared with TokenStreamingProcessor.CHROMECAST to pick the platform. Any other value, null
     * included, is sent as a smartphone.
     */
    @JsonProperty(required = false)
    private String device;

    /**
     * Fills the {0} of the streaming path in TokenStreamingProcessor.
     */
    @JsonProperty(required = false)
    private String mediaId;

    @JsonProperty(required = false)
    private MediaQualityTypeEnum mediaQuality;

    @JsonProperty(required = false)
    private String mediaServerIp;

    /**
     * Boxed Boolean, so null (not sent) is distinct from false.
     */
    @JsonProperty(required = false)
    private Boolean radio;

    /**
     * @return the device
     */
    public String getDevice() {
        return device;
    }

    /**
     * @param device
     *            the device to set
     */
    public void setDevice(final String device) {
        this.device = device;
    }

    /**
     * @return the radio
     */
    public Boolean getRadio() {
        return radio;
    }

    /**
     * @param radio
     *            the radio to set
     */
    public void setRadio(final Boolean radio) {
        this.radio = radio;
    }

    /**
     * @return the mediaQuality
     */
    public MediaQualityTypeEnum getMediaQuality() {
        return mediaQuality;
    }

    /**
     * @param mediaQuality
     *            the mediaQuality to set
     */
    public void setMediaQuality(final MediaQualityTypeEnum mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    /**
     * @return the mediaId
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * @param mediaId
     *            the mediaId to set
     */
    public void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * @return the mediaServerIp
     */
    public String getMediaServerIp() {
        return mediaServerIp;
    }

    /**
     * @param mediaServerIp
     *            the mediaServerIp to set
     */
    public void setMediaServerIp(final String mediaServerIp) {
        this.mediaServerIp = mediaServerIp;
    }

    /**
     * @return the consumeOriginData
     */
    public ConsumeOriginDTO getConsumeOriginData() {
        return consumeOriginData;
    }

    /**
     * @param consumeOriginData
     *            the consumeOriginData to set
     */
    public void setConsumeOriginData(final ConsumeOriginDTO consumeOriginData) {
        this.consumeOriginData = consumeOriginData;
    }

}
