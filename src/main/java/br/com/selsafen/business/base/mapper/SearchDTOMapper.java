/*
 * Builds a search DTO from a parsed map by copying the uid, name, display artist, images and audio
 * or video amounts. The DTO is created through its no-argument constructor and is returned with
 * nothing set when the input is null.
 */
package br.com.selsafen.business.base.mapper;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchDTOMapper {

	@SuppressWarnings("unchecked")
	public static <T extends ISearchDTO> T searchDTOMapper(Object json, Class<? extends ISearchDTO> entityClass) 
				throws InstantiationException, IllegalAccessException {
		
		T returnObject = (T) entityClass.newInstance();

		LinkedHashMap<String, Object> mapReferenceObject = (LinkedHashMap<String, Object>) json;		
		if (mapReferenceObject != null) {

			returnObject.setUid(MapperUtil.getString(mapReferenceObject, "uid"));
			// A uid stored as an Integer is converted to its string form, so 42 becomes "42"; if
			// both reads fail, the uid stays null.
			if (returnObject.getUid() == null)
			{
				returnObject.setUid(Objects.toString(MapperUtil.getInteger(mapReferenceObject , "uid"), null));
			}
			
			try{
				
				// A plain integer amount is treated as the audio amount.
				returnObject.setAudiosAmount(MapperUtil.getInteger(mapReferenceObject, "mediasAmount"));
						
			}catch(Exception ex){
				
				try{ //Mapper in case amount comes AUDIO or VIDEO
					
					Map<MediaType, Integer> mapMediaAmount = (Map<MediaType, Integer>)mapReferenceObject.get("mediasAmount");
					if (mapMediaAmount != null)
					{
						// A missing AUDIO or VIDEO key leaves only that amount unset.
						Integer audiosAmount = mapMediaAmount.get(MediaType.AUDIO.name());
						// The map is read with the enum constant names as keys, so amounts are
						// found under the string keys AUDIO and VIDEO.
						if (audiosAmount != null) returnObject.setAudiosAmount(audiosAmount);
						Integer videosAmount = mapMediaAmount.get(MediaType.VIDEO.name());
						if (videosAmount != null) returnObject.setVideosAmount(videosAmount);
					}
					
				}catch(Exception e2){}
			}
			returnObject.setName(MapperUtil.getString(mapReferenceObject, "name"));
			returnObject.setDisplayArtist(MapperUtil.getString(mapReferenceObject, "displayArtist"));
			
			// Images follow the same rule as in the base mapper: only an ArrayList value is read,
			// and only HashMap elements contribute a path.
			Object value = mapReferenceObject.get("images");
			if (value instanceof ArrayList<?>) {
				List<ImageDTO> imagesDTO = new ArrayList<>();
				for(Object image : (ArrayList<?>)value) {
					if (image instanceof HashMap<?, ?>) {
						ImageDTO imageDTO = new ImageDTO();
						imageDTO.setPath((String) ((HashMap<?, ?>)image).get("path"));
						imagesDTO.add(imageDTO);
					}					
				}					
				returnObject.setImages(imagesDTO);
			}			
		}
		
		return returnObject;
	}	
}
