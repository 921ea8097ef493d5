/*
 * Wraps two AlbumDTOs in an Android Pair built at construction. Because that Pair's fields are
 * final, setPair replaces the whole Pair.
 */
package br.com.selsafen.business.entities.album.dto;

import android.util.Pair;

public class AlbumPairDTO  {
	
	private Pair<AlbumDTO, AlbumDTO> pair;
	
	public AlbumPairDTO(AlbumDTO first, AlbumDTO second) {
		pair = new Pair<AlbumDTO, AlbumDTO>(first,second);
	}
	
	public Pair<AlbumDTO, AlbumDTO> getPair() {
		return pair;
	}
	
	public void setPair(Pair<AlbumDTO, AlbumDTO> pair) {
		this.pair = pair;
	}
	 
}
