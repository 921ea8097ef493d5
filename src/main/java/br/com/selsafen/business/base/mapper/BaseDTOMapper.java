/*
 * Turns loosely typed parsed JSON values into DTO instances, either through a Jackson round trip
 * via a JSON string or by reading only the uid and images from a map.
 */
package br.com.selsafen.business.base.mapper;

import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseDTOMapper {

	public static <T extends Object> T jacksonMapper(Object json, Class<T> entityClass) throws JsonParseException, JsonMappingException, IOException{
		
			ObjectMapper mapper = new ObjectMapper(new JsonFactory());
			
			// Serializing and then reading back lets Jackson convert a map or any other object
			// into the target class, and errors propagate as the declared exceptions.
			return mapper.readValue(mapper.writeValueAsString(json), entityClass);
	}	
	
	@SuppressWarnings("unchecked")
	public static <T extends IBaseDTO> T gemersonMapper(Object json, Class<? extends IBaseDTO> entityClass) 
			throws InstantiationException, IllegalAccessException {
		
		// The DTO is built with its no-argument constructor and is returned with nothing set when
		// the input is null.
		T returnObject = (T) entityClass.newInstance();

		LinkedHashMap<String, Object> mapReferenceObject = (LinkedHashMap<String, Object>) json;		
		if (mapReferenceObject != null) {
			
			Object value = mapReferenceObject.get("uid");
			// A uid given as an Integer is stored as its decimal string; other types leave it
			// unset.
			if (value instanceof String) {
				returnObject.setUid((String)value);
			} else if (value instanceof Integer) {
				returnObject.setUid(String.valueOf((Integer)value));
			}			
			value = mapReferenceObject.get("images");
			// Images are set only when the value is an ArrayList, and elements that are not
			// HashMap instances are skipped.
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
