package br.com.selsafen.business.entities.show.dto;

import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Class used to generate the object that will contain the list of shows.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowListDTO {

    /**
     * Both lists are optional. When the JSON omits one, its getter returns null rather than an
     * empty list.
     */
    @JsonProperty(required = false)
    private List<HighlightDTO> highlights;

    /**
     * Bound to the JSON key "shows"; the field name differs.
     */
    @JsonProperty(required = false, value = "shows")
    private List<ShowDTO> showsList;

    /**
     * @return the showsList
     */
    public List<ShowDTO> getShowsList() {
        return showsList;
    }

    /**
     * @param pShowsList the showsList to set
     */
    public void setShowsList(final List<ShowDTO> pShowsList) {
        showsList = pShowsList;
    }

    /**
     * @return the highlights
     */
    public List<HighlightDTO> getHighlights() {
        return highlights;
    }

    /**
     * @param pShowsHighlights the highlights to set
     */
    public void setHighlights(final List<HighlightDTO> pShowsHighlights) {
        highlights = pShowsHighlights;
    }

}
