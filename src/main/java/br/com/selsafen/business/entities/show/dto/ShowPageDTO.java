/*
 * Holds one ShowDTO read from the JSON key "show"; Jackson skips unknown keys, and the show stays
 * null when the key is absent.
 */
package br.com.selsafen.business.entities.show.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowPageDTO {

    @JsonProperty(required = false)
    private ShowDTO show;

    /**
     * @return the show
     */
    public ShowDTO getShow() {
        return show;
    }

    /**
     * @param pShow the show to set
     */
    public void setShow(final ShowDTO pShow) {
        show = pShow;
    }

}
