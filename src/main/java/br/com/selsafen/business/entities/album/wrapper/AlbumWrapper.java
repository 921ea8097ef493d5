/*
 * Converts album transfer objects into Album entities, either singly or for a whole list, where
 * the list form calls the single-item form for each element in order. Each scalar field is copied
 * as is, and each date value is passed to the Date constructor.
 */
package br.com.selsafen.business.entities.album.wrapper;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.album.entity.Album;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumWrapper {

    public static List<Album> wrap(AlbumListDTO listDto) throws Exception {
        List<Album> result = new ArrayList<Album>();

        // A null or empty input list gives an empty result list, never null, so callers can
        // iterate the result without checking.
        if ((listDto != null) && (!listDto.isEmpty())) {
            for (AlbumDTO dto : listDto) {
                result.add(wrap(dto));
            }
        }

        return result;
    }

    public static Album wrap(AlbumDTO dto) throws Exception {
        Album album = new Album();
        album.setUid(dto.getUid());
        album.setMediasAmount(dto.getMediasAmount());
        album.setPlays(dto.getPlays());
        // Both dates are built fresh from the DTO values on every call, so the entity never shares
        // a Date instance with another album.
        album.setInsertDate(new Date(dto.getInsertDate()));
        album.setReleaseDate(new Date(dto.getReleaseDate()));
        album.setDuration(dto.getDuration());
        album.setMediaType(dto.getMediaType());
        album.setName(dto.getName());
        return album;
    }

}
