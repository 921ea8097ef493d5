package br.com.selsafen.business.entities.show.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class used to generate the object that will have the information of show
 * artist.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowArtistDTO {

    /**
     * Every field is optional and unknown JSON properties are ignored, so partial payloads still
     * deserialize.
     */
    @JsonProperty(required = false)
    private String uid;

    @JsonProperty(required = false)
    private String name;

    @JsonProperty(required = false)
    private String displayArtist;
}
