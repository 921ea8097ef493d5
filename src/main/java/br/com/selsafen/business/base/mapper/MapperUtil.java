/*
 * Reads typed values from a parsed map and returns null instead of throwing when the map is null,
 * the key is missing or the stored value has another type, since every cast failure is caught.
 */
package br.com.selsafen.business.base.mapper;

import java.util.Date;
import java.util.LinkedHashMap;

public class MapperUtil {
	
	public static String getString(LinkedHashMap<String, Object> mapReferenceObject, String key){
		String value = null;
		try {
			value= (String) mapReferenceObject.get(key);
		}catch (Exception e) {}
		
		return value;
	}
	
	public static Integer getInteger(LinkedHashMap<String, Object> mapReferenceObject, String key){
		Integer value = null;
		try {
			value= (Integer) mapReferenceObject.get(key);
		}catch (Exception e) {}
		
		return value;
	}
	
	public static Boolean getBoolean(LinkedHashMap<String, Object> mapReferenceObject, String key){
		Boolean value = null;
		try {
			value= (Boolean) mapReferenceObject.get(key);
		}catch (Exception e) {}
		
		return value;
	}
	
	public static Date getLongToDate(LinkedHashMap<String, Object> mapReferenceObject, String key){
		Date value = null;
		try {
			// The value is treated as milliseconds since the epoch, and a value not stored as a
			// Long yields null.
			value= new Date((Long) mapReferenceObject.get(key) );
		}catch (Exception e) {}
		
		return value;
	}
	

	public static Long getLong(LinkedHashMap<String, Object> mapReferenceObject, String key){
		Long value = null;
		try {
			value= (Long) mapReferenceObject.get(key);
		}catch (Exception e) {}
		
		return value;
	}
}
