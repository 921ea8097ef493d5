/*
 * Converts highlight DTOs. wrap builds stored Highlight entities from them, and
 * castReferenceObject maps each highlight's raw reference object into the DTO class that its
 * reference type names. The list forms call the single-item forms element by element.
 * castReferenceObject changes items in place and returns the list or item it was given, while wrap
 * builds a new list.
 */
package br.com.selsafen.business.entities.highlights.wrapper;

import br.com.selsafen.business.base.mapper.BaseDTOMapper;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.entity.Highlight;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.show.dto.ShowDTO;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HighlightWrapper {
    
    public static Highlight wrap(HighlightDTO dto) throws Exception, NullPointerException {
        // Only the uid is copied; other DTO fields are not carried into the entity.
        Highlight hl = new Highlight();
        hl.setUid(dto.getUid());
        return hl;
    }
    
    public static List<Highlight> wrap(List<HighlightDTO> dto) throws Exception, NullPointerException {
        // A null list throws NullPointerException from the loop, and an empty list gives an empty
        // result.
        List<Highlight> list = new ArrayList<Highlight>();
        for (HighlightDTO rDTO : dto) {
            list.add(wrap(rDTO));
        }
        return list;
    }

    public static HighlightDTO castReferenceObject(HighlightDTO highlightIn) throws JsonParseException, JsonMappingException, IOException, InstantiationException, IllegalAccessException {
        // A null highlight or a null reference type is returned unchanged, with no cast object
        // set.
        if (highlightIn != null && highlightIn.getReferenceType() != null) {
            AlbumDTO albumDTO;
            ArtistDTO artistDTO;
            GenreRelatedDTO genreRelatedDTO;
            MediaDTO mediaDTO;
            PlaylistDTO playlistDTO;
            EditorialPlaylistDTO editorialPlaylistDTO;
            ShowDTO showDTO;

            // Types with no case here, such as EDITORIAL_PLAYLIST and USER_PROFILE, fall to
            // default and leave the cast object as it was. A mapping exception propagates to the
            // caller.
            switch (highlightIn.getReferenceType()) {
                case ALBUM: {
                    albumDTO = (AlbumDTO) BaseDTOMapper.gemersonMapper(highlightIn.getReferenceObject(), AlbumDTO.class);
                    highlightIn.setReferenceObjectCast(albumDTO);
                    break;
                }
                case ARTIST: {
                    artistDTO = (ArtistDTO) BaseDTOMapper.gemersonMapper(highlightIn.getReferenceObject(), ArtistDTO.class);
                    highlightIn.setReferenceObjectCast(artistDTO);
                    break;
                }
                case GENRE: {
                    // GENRE and MEDIA go through jacksonMapper, whose result needs no cast here;
                    // the other mapped types go through gemersonMapper and are cast to their
                    // class.
                    genreRelatedDTO = BaseDTOMapper.jacksonMapper(highlightIn.getReferenceObject(), GenreRelatedDTO.class);
                    highlightIn.setReferenceObjectCast(genreRelatedDTO);
                    break;
                }
                case MEDIA: {
                    mediaDTO = BaseDTOMapper.jacksonMapper(highlightIn.getReferenceObject(), MediaDTO.class);
                    highlightIn.setReferenceObjectCast(mediaDTO);
                    break;
                }
                case PLAYLIST: {
                    playlistDTO = (PlaylistDTO) BaseDTOMapper.gemersonMapper(highlightIn.getReferenceObject(), PlaylistDTO.class);
                    highlightIn.setReferenceObjectCast(playlistDTO);
                    break;
                }
                case PLAYLIST_EDITORIAL: {
                    editorialPlaylistDTO = (EditorialPlaylistDTO) BaseDTOMapper.gemersonMapper(highlightIn.getReferenceObject(), EditorialPlaylistDTO.class);
                    highlightIn.setReferenceObjectCast(editorialPlaylistDTO);
                    break;
                }
                case SHOW: {
                    showDTO = (ShowDTO) BaseDTOMapper.gemersonMapper(highlightIn.getReferenceObject(), ShowDTO.class);
                    highlightIn.setReferenceObjectCast(showDTO);
                    break;
                }
                default:
                    break;
            }
        }
        return highlightIn;
    }
    
    public static List<HighlightDTO> castReferenceObject(List<HighlightDTO> highlightList) throws JsonParseException, JsonMappingException, IOException,
            InstantiationException, IllegalAccessException {
        // Null and empty lists are returned as given. The first element that fails stops the loop,
        // and the elements before it stay converted.
        if (highlightList != null && !highlightList.isEmpty()) {
            for (HighlightDTO dto : highlightList) {
                castReferenceObject(dto);
            }
        }
        return highlightList;
    }
}
