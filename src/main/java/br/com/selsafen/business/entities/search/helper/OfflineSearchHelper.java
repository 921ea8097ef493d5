/*
 * Matches a query against the lists held by the LocalFilesManager singleton. Each public method
 * walks one list, lowercases the item name and the query, and for every name containing the query
 * adds a SearchItemDTO tagged with the matching HighlightReferenceType and holding the item
 * converted by LocalFilesManagerParser. Results keep the list order. The album search then adds to
 * each matched album's mediasAmount the local medias that point to it.
 */
package br.com.selsafen.business.entities.search.helper;

import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.base.file.LocalFilesManagerParser;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;

import java.util.ArrayList;
import java.util.List;

public class OfflineSearchHelper {

    /**
     * Uses the default-locale toLowerCase and returns null unchanged, so matching ignores case:
     * query "Rock" matches "Classic ROCK Hits". Because the callers then call contains on these
     * values, names and the query must be non-null.
     */
    private static String formatToSearch(String toSearch) {
        return toSearch != null ? toSearch.toLowerCase() : toSearch;
    }

    public static List<SearchItemDTO> searchOfflineMedia(String q) {
        List<SearchItemDTO> results = new ArrayList<>();
        // No null check on the list here, so the media list must exist. Only the playlist search
        // guards against a missing list.
        for(int i = 0; i < LocalFilesManager.getInstancia().getMediaList().size(); i++){
            String mediaName = formatToSearch(LocalFilesManager.getInstancia().getMediaList().get(i).getName());
            String query = formatToSearch(q);
            if(mediaName.contains(query)){
                SearchItemDTO searchItemDTO = new SearchItemDTO();
                searchItemDTO.setEntityType(HighlightReferenceType.MEDIA);
                searchItemDTO.setEntity(LocalFilesManagerParser.parseMediaToMediaDTO(LocalFilesManager.getInstancia().getMediaList().get(i)));
                results.add(searchItemDTO);
            }
        }
        return results;
    }

    public static List<SearchItemDTO> searchOfflineArtist(String q) {
        List<SearchItemDTO> results = new ArrayList<>();
        for(int i = 0; i < LocalFilesManager.getInstancia().getArtistList().size(); i++){
            String artistName = formatToSearch(LocalFilesManager.getInstancia().getArtistList().get(i).getName());
            String query = formatToSearch(q);
            if(artistName.contains(query)){
                SearchItemDTO searchItemDTO = new SearchItemDTO();
                searchItemDTO.setEntityType(HighlightReferenceType.ARTIST);
                searchItemDTO.setEntity(LocalFilesManagerParser.parseArtistToArtistDTO(LocalFilesManager.getInstancia().getArtistList().get(i)));
                results.add(searchItemDTO);
            }
        }
        return results;

    }

    public static List<SearchItemDTO> searchOfflineAlbum(String q) {
        List<SearchItemDTO> results = new ArrayList<>();
        for(int i = 0; i < LocalFilesManager.getInstancia().getAlbumList().size(); i++){
            String albumName = formatToSearch(LocalFilesManager.getInstancia().getAlbumList().get(i).getName());
            String query = formatToSearch(q);
            if(albumName.contains(query)){
                SearchItemDTO searchItemDTO = new SearchItemDTO();
                searchItemDTO.setEntityType(HighlightReferenceType.ALBUM);
                searchItemDTO.setEntity(LocalFilesManagerParser.parseAlbumToAlbumDTO(LocalFilesManager.getInstancia().getAlbumList().get(i)));
                results.add(searchItemDTO);
            }
        }

        // Count the local medias that belong to each matched album
        for (int i = 0; i < results.size(); i ++) {
        	 // The cast holds because the first loop only puts parseAlbumToAlbumDTO results into
        	 // this list.
        	 AlbumDTO albumDTO = (AlbumDTO) results.get(i).getEntity();
        	 for (Media media : LocalFilesManager.getInstancia().getMediaList()) {
        		 // Only the first element of each media's album collection is compared, so every
        		 // media needs at least one album. For example, three medias whose first
        		 // MediaAlbum has album uid "a1" add 3 to the matched album with uid "a1".
        		 MediaAlbum mediaAlbum = (MediaAlbum) media.getAlbum().toArray()[0];
        		 if (mediaAlbum.getAlbum().getUid().equals(albumDTO.getUid())) {
        			 albumDTO.setMediasAmount(albumDTO.getMediasAmount() + 1);
        		 }
        	 }
        }

        return results;
    }

    public static List<SearchItemDTO> searchOfflinePlaylist(String q) {
        List<SearchItemDTO> results = new ArrayList<>();
        
        // When the playlist list is null, an empty result is returned instead of failing.
        if (LocalFilesManager.getInstancia().getPlaylistList() != null) {
	        for(int i = 0; i < LocalFilesManager.getInstancia().getPlaylistList().size(); i++){
	            String playlistName = formatToSearch(LocalFilesManager.getInstancia().getPlaylistList().get(i).getName());
	            String query = formatToSearch(q);
	            if(playlistName.contains(query)){
	                SearchItemDTO searchItemDTO = new SearchItemDTO();
	                searchItemDTO.setEntityType(HighlightReferenceType.PLAYLIST);
	                searchItemDTO.setEntity(LocalFilesManagerParser.parsePlaylistToPlaylistDTO(LocalFilesManager.getInstancia().getPlaylistList().get(i)));
	                results.add(searchItemDTO);
	            }
	        }
        }

        return results;

    }
}
