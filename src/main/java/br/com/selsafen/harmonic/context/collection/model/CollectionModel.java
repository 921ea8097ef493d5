package br.com.selsafen.harmonic.context.collection.model;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * Holds the collection screen's release and artist lists. Setting either list notifies observers
 * with the matching name constant, so each processor can tell which list changed.
 */
public class CollectionModel extends BaseFragmentModel
{
	// observer notification names
	public static final String RELEASE_CHANGED = "releaseChanged";
	public static final String ARTIST_FAVORITED = "artistFavorited";
	
	private List<HighlightDTO> release;
	private List<ArtistDTO> artist;
	private String artistID;
	
	/**
	 * Gets the release list.
	 * 
	 * @return the release list
	 */
	public List<HighlightDTO> getRelease()
	{
		return release;
	}

	/**
	 * Sets the release list and notifies the observers.
	 * 
	 * @param release
	 *            the new release list
	 */
	public void setRelease(List<HighlightDTO> release)
	{
		this.release = release;
		this.setChanged();
		this.notifyObservers(CollectionModel.RELEASE_CHANGED);
	}
	public List<ArtistDTO> getArtist()
	{
		return artist;
	}

	public void setArtist(List<ArtistDTO> artist)
	{
		this.artist = artist;
		this.setChanged();
		// Artist updates are announced as ARTIST_FAVORITED, the name
		// CollectionObserverListFavoriteProcessor matches on.
		this.notifyObservers(CollectionModel.ARTIST_FAVORITED);
	}
	
	/**
	 * Gets the artist id.
	 * 
	 * @return the artist id
	 */
	public String getArtistID() 
	{
		return artistID;
	}

	/**
	 * Sets the artist id.
	 * 
	 * @param artistID the new artist id
	 */
	public void setArtistID(String artistID) 
	{
		// Unlike the two list setters, this one notifies no observers.
		this.artistID = artistID;
	}	
	
}
