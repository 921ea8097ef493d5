/*
 * Converts album data between the media DTOs and the Album and MediaAlbum entities, in both
 * directions. The DTO-to-entity methods copy the uid and name and keep only the path of the first
 * image. The entity-to-DTO method rebuilds a one-element image list from that path, so a round
 * trip reduces any image list to its first path.
 */
package br.com.selsafen.business.entities.media.wrapper;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.dto.MediaAlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaAlbumListDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;

import java.util.ArrayList;
import java.util.List;

public class MediaAlbumWrapper
{
	/**
	 * A null list gives null, while an empty one gives an empty list. Each null element becomes a
	 * null entry, because wrapMediaAlbumDTO returns null for it.
	 */
	public static List<Album> wrapMediaAlbumListDTO(MediaAlbumListDTO mediaAlbumListDTO)
	{
		List<Album> albums = null;
		if (mediaAlbumListDTO != null)
		{
			albums = new ArrayList<Album>();
			for (MediaAlbumDTO dto : mediaAlbumListDTO)
			{
				albums.add(wrapMediaAlbumDTO(dto));
			}
		}
		return albums;
	}

	public static Album wrapMediaAlbumDTO(MediaAlbumDTO mediaAlbumDTO)
	{
		Album album = null;
		if (mediaAlbumDTO != null)
		{
			album = new Album();
			album.setUid(mediaAlbumDTO.getUid());
			album.setName(mediaAlbumDTO.getName());
			// With no images the path stays unset; with three images only the path of
			// images.get(0) is kept.
			if(mediaAlbumDTO.getImages() != null && mediaAlbumDTO.getImages().size() > 0){
				album.setImagePath(mediaAlbumDTO.getImages().get(0).getPath());
			}
		}
		return album;
	}
	
	/**
	 * Same mapping as the other overload, but it reads the album nested in a media DTO and also
	 * copies the media's display artist. It returns null when either the media or its album is
	 * null.
	 */
	public static Album wrapMediaAlbumDTO(MediaDTO mediaDTO)
	{
		Album album = null;
		MediaAlbumDTO mediaAlbumDTO = mediaDTO != null ? mediaDTO.getAlbum() : null;
		if (mediaDTO != null && mediaAlbumDTO != null)
		{
			album = new Album();
			album.setUid(mediaAlbumDTO.getUid());
			album.setName(mediaAlbumDTO.getName());
			album.setDisplayArtist(mediaDTO.getDisplayArtist());
			if(mediaAlbumDTO.getImages() != null && mediaAlbumDTO.getImages().size() > 0){
				album.setImagePath(mediaAlbumDTO.getImages().get(0).getPath());
			}
		}
		return album;
	}
	
	public static List<MediaAlbumDTO> wrapMediaAlbumEntityToDTO(List<MediaAlbum> entityList) {
		List<MediaAlbumDTO> result = null;
		// Unlike wrapMediaAlbumListDTO, an empty list here also gives null.
		if (entityList != null && entityList.isEmpty() == false) {
			result = new ArrayList<>();
			for (MediaAlbum ma : entityList) {
				result.add(wrapMediaAlbum(ma));
			}
		}
		return result;
	}

	public static MediaAlbumDTO wrapMediaAlbum(MediaAlbum ma) {
		MediaAlbumDTO maDTO = new MediaAlbumDTO();
	    maDTO.setName(ma.getAlbum().getName());
	    maDTO.setUid(ma.getAlbum().getUid());
	    
		// The list always holds exactly one ImageDTO, even when the album's image path is null.
		List<ImageDTO> images = new ArrayList<ImageDTO>();
		ImageDTO imageDTO = new ImageDTO();
		imageDTO.setPath(ma.getAlbum().getImagePath());
		images.add(imageDTO);
		maDTO.setImages(images);
	    return maDTO;
	}
}
