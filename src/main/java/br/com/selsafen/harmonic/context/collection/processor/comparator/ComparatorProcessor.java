package br.com.selsafen.harmonic.context.collection.processor.comparator;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.util.AlphabetFormatter;
import br.com.selsafen.infra.util.Validator;

import java.util.Collections;
import java.util.List;

public class ComparatorProcessor
{

	/**
	 * Returns true when the incoming artists should replace the model's. That holds when either
	 * list is missing or empty, when sizes differ, when a shared uid has different amounts, or
	 * when an incoming uid is missing from the model.
	 * Both lists are sorted in place as a side effect. Any exception is swallowed and the flag set
	 * so far is returned.
	 */
	public static boolean isChange(CollectionListFragment fragment, List<ArtistDTO> artistListDTO)
	{
		Validator.notNull(fragment, "fragment");
		Validator.notNull(artistListDTO, "artistListDTO");
		boolean hasChange = false;
		
		try
		{
			if (fragment.getModel() == null || 
				fragment.getModel().getArtist() == null || 
				fragment.getModel().getArtist().isEmpty() || 
				artistListDTO.isEmpty())
			{
				hasChange = true;
			}
			else if (artistListDTO.size() == fragment.getModel().getArtist().size())
			{
				// Both lists are sorted with the same comparator before they are walked.
				Collections.sort(fragment.getModel().getArtist(), new AlphabetFormatter());
				Collections.sort(artistListDTO, new AlphabetFormatter());
				
				// looks for a difference between the two lists
				for (int cont = 0; cont < artistListDTO.size(); cont++)
				{
					// Entries with a null uid are skipped, so ValidaData can call getUid().equals
					// on this entry without a null check.
					if (artistListDTO.get(cont) != null && artistListDTO.get(cont).getUid() != null)
					{
						// if true so I have a change
						if (ValidaData(fragment, artistListDTO, cont)) 
							return true;
					}
				}
			}
			else
				hasChange = true;
		}
		catch (Exception e)
		{
		}
		
		return hasChange;
	}
	
	
	/**
	 * Finds the model artist whose uid equals dto[position]. It compares mediasAmount when both
	 * sides have one, otherwise albumsAmount. If a match lacks both amounts, it returns false at
	 * once and checks no further model entries.
	 */
	private static boolean ValidaData(CollectionListFragment fragment, List<ArtistDTO> dto, int position)
	{
		boolean found = false;
		for (int cont = 0; cont < fragment.getModel().getArtist().size(); cont++)
		{
			if (fragment != null && fragment.getModel() != null && fragment.getModel().getArtist() != null && 
					fragment.getModel().getArtist().get(cont) != null && 
					fragment.getModel().getArtist().get(cont).getUid() != null &&
					dto.size() > position &&
					dto.get(position).getUid().equals(fragment.getModel().getArtist().get(cont).getUid()))
			{
				found = true;
				if (dto.get(position).getMediasAmount() != null && 
						fragment.getModel().getArtist().get(cont).getMediasAmount() != null)
				{
					if (!dto.get(position).getMediasAmount().equals(
							fragment.getModel().getArtist().get(cont).getMediasAmount()))
						return true; // has change
				}
				else 
				{
					if (dto.size() > position && 
							dto.get(position).getAlbumsAmount() != null && 
							fragment.getModel().getArtist().get(cont).getAlbumsAmount() != null)
					{
						if (dto.size() > position && 
								!dto.get(position).getAlbumsAmount().equals(fragment.
										getModel().getArtist().get(cont).getAlbumsAmount()))
							return true; // has change
					}
					else
						return false; // amounts missing
				}	
			}
		}
		
		return !found; // no changes unless the uid is missing from the model
	}
}
