/*
 * Static helpers count the audio and video medias of a playlist or an editorial playlist and
 * format that count with a singular or plural string resource read through the application
 * context. The class also keeps one lazily created instance that carries the selected tab number
 * between callers.
 */
package br.com.selsafen.harmonic.context.playlist.util;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;

public class PlaylistUtil {

	private int currentTab;
	private static PlaylistUtil instance;
	
	private PlaylistUtil() {
		super();
	}
	
	/**
	 * Counts above 1 take the plural resource and counts of 0 or 1 take the singular one, giving
	 * for example "3 " followed by the plural text.
	 */
	public static String concatPlaylistMediasAmount(PlaylistDTO playlist, int resourceAmountMore, int resourceAmountOne) {
		int medias = mediasPlaylistAmount(playlist);
		String suffix = (medias > 1) ?
				AndroidAdapter.getContext().getString(resourceAmountMore) :
					AndroidAdapter.getContext().getString(resourceAmountOne);
					
		return String.valueOf(medias).concat(" ").concat(suffix);
	}
	
	/**
	 * Sums only the AUDIO and VIDEO entries, so 2 audio plus 1 video gives 3; other media types,
	 * missing entries and a null or empty map add nothing.
	 */
	public static int mediasPlaylistAmount(PlaylistDTO playlist) {
		
		int audioAmount = 0;
		int videoAmount = 0;
		int total = 0;
		
		if(playlist.getMediasAmount() != null && playlist.getMediasAmount().values().size() > 0){
			
			if(playlist.getMediasAmount().get(MediaType.AUDIO) != null)
				audioAmount = playlist.getMediasAmount().get(MediaType.AUDIO);
			
			if(playlist.getMediasAmount().get(MediaType.VIDEO) != null)
				videoAmount = playlist.getMediasAmount().get(MediaType.VIDEO);

			total = audioAmount + videoAmount;
		}
		
		return total;
	}

	/**
	 * Same formatting as concatPlaylistMediasAmount, applied to the editorial count.
	 */
	public static String concatEditorialMediasAmount(EditorialPlaylistDTO playlist, int resourceAmountMore, int resourceAmountOne) {
		int medias = mediasEditorialAmount(playlist);
		String suffix = (medias > 1) ?
				AndroidAdapter.getContext().getString(resourceAmountMore) :
					AndroidAdapter.getContext().getString(resourceAmountOne);
					
		return String.valueOf(medias).concat(" ").concat(suffix);
	}
	
	public static int mediasEditorialAmount(EditorialPlaylistDTO playlist) {
		
		int audioAmount = 0;
		int videoAmount = 0;
		int total = 0;
		
		if(playlist.getMediasAmount() != null && playlist.getMediasAmount().values().size() > 0){
			
			if(playlist.getMediasAmount().get(MediaType.AUDIO) != null)
				audioAmount = playlist.getMediasAmount().get(MediaType.AUDIO);
			
			if(playlist.getMediasAmount().get(MediaType.VIDEO) != null)
				videoAmount = playlist.getMediasAmount().get(MediaType.VIDEO);

			total = audioAmount + videoAmount;
		}
		
		return total;
	}

	
	/**
	 * Created on the first call and returned afterwards, so a tab set in one place can be read
	 * back elsewhere.
	 */
	public static PlaylistUtil getInstance() {
		
		if(instance == null)
			instance = new PlaylistUtil();
		
		return instance;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
	}
	
}
