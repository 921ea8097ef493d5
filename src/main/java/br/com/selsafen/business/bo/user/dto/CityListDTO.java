package br.com.selsafen.business.bo.user.dto;

import java.util.ArrayList;

/**
 * Represents the Cities from a State
 * 
 */
public class CityListDTO extends ArrayList<CityDTO> 
{
	/**
	 * ArrayList is Serializable, so this subclass declares its own serial version.
	 */
	private static final long serialVersionUID = 1L;
}
