package br.com.selsafen.business.entities.search.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The Class {@link SearchEncode}.
 */
public class SearchEncode {
	
	/** The Constant UTF_8_ENCODING. */
	public static final String UTF_8_ENCODING = "UTF-8";
	
	/**
	 * Encode.
	 *
	 * @param stringToEncode the string to encode
	 * @return the string
	 */
	public static String encode(String stringToEncode) {
		// Returns null for null input, or when UTF-8 encoding fails and is logged; spaces become
		// plus signs, e.g. "a b" gives "a+b".
		String encodeString = null;
		if (stringToEncode != null) {
			try {			
				encodeString = URLEncoder.encode(stringToEncode, UTF_8_ENCODING);		
			} catch (UnsupportedEncodingException e) {
				Log.e(SearchEncode.class.getSimpleName(), "encode", e);
			}
		}
		return encodeString;
	}
	
	/**
	 * Decode.
	 *
	 * @param stringToDecode the string to decode
	 * @return the string
	 */
	public static String decode(String stringToDecode) {
		// Reverses encode, turning "a+b" back into "a b"; returns null only if decoding with UTF-8
		// fails.
		String decodeString = null;
		try {
			 decodeString = URLDecoder.decode(stringToDecode, UTF_8_ENCODING);
		} catch (UnsupportedEncodingException e) {
			Log.e(SearchEncode.class.getSimpleName(), "decode", e);
		}
		return decodeString;
	}
}
