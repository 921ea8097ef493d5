package br.com.selsafen.business.entities.playlist.wrapper;

import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.image.wrapper.ImageWrapper;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.entity.PlaylistImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Converts between playlist image entities and image DTOs, in both directions.
 */
public class PlaylistImageWrapper {

    /**
     * Parse a list of {@link br.com.selsafen.business.entities.playlist.entity.Playlist}'s image.
     * to a list of {@link br.com.selsafen.business.entities.image.dto.ImageDTO}
     *
     * @param source the list with the entities.
     * @return All the image withing a ImageDTO List.
     */
    public static List<ImageDTO> parsePlaylistImageList(Collection<PlaylistImage> source) {
		// Returns null, not an empty list, when the source is null or empty.
		List<ImageDTO> r = null;
        if (source != null && !source.isEmpty()) {
			int size = source.size();
			Iterator<PlaylistImage> iterator = source.iterator();
			r = new ArrayList<ImageDTO>(size);
			// Reads exactly size() elements through the iterator, so the source must not change
			// during the loop.
			for (int i = 0; i < size; i++) {
				// An entry is null when its PlaylistImage or image is null, so the result may hold
				// nulls.
				r.add(parsePlaylistImage(iterator.next()));
			}
			// pad two or three images up to four
			if (r.size() == 2) {
				r.add(r.get(1));
				r.add(r.get(0));
			} else if (r.size() == 3) {
				r.add(r.get(0));
			}
		} else {
			r = null;
		}
		return r;
	}

    /**
     * Copies only the path; returns null for a null entry or one with no image.
     */
    public static ImageDTO parsePlaylistImage(PlaylistImage pi) {
		ImageDTO r = null;
        if (pi != null && pi.getImage() != null) {
			r = new ImageDTO();
			r.setPath(pi.getImage().getPath());
		}
		return r;
	}

    /**
     * Wrap a list of {@link br.com.selsafen.business.entities.image.dto.ImageDTO} into
     * {@link br.com.selsafen.business.entities.playlist.entity.PlaylistImage} entities of a
     * {@link br.com.selsafen.business.entities.playlist.dto.PlaylistDTO}
     *
     * @param pl   {@link br.com.selsafen.business.entities.playlist.dto.PlaylistDTO} ROOT class.
     * @param imgs {@link java.util.List < br.com.selsafen.business.entities.image.dto.ImageDTO >} to wrap.
     * @return a wrapped {@link java.util.List < br.com.selsafen.business.entities.playlist.entity.PlaylistImage >}
     */
    public static List<PlaylistImage> wrapImageDTOList(PlaylistDTO pl, List<ImageDTO> imgs) throws Exception {
		final int size;
		List<PlaylistImage> r = null;
        // Returns null when the playlist is null or the list is null or empty.
        if (imgs != null && pl != null && !imgs.isEmpty()) {
			size = imgs.size();
			r = new ArrayList<PlaylistImage>(size);
			for (int i = 0; i < size; i++) {
				r.add(wrapImageDTO(pl, imgs.get(i)));
			}
		}
		return r;
	}

    /**
     * pl must not be null here, since PlaylistWrapper.wrap reads it directly; each image gets its
     * own new Playlist built from pl.
     */
    public static PlaylistImage wrapImageDTO(PlaylistDTO pl, ImageDTO img) throws Exception {
		PlaylistImage r = null;
        if (img == null) {
			r = null;
		} else {
			r = new PlaylistImage();
			r.setImage(ImageWrapper.wrapDTO(img));
			r.setPlaylist(PlaylistWrapper.wrap(pl));
		}
		return r;
	}

}
