/*
 * A typed list of ConfigurationVO, so a JSON array maps to one class.
 */
package br.com.selsafen.business.bo.versioncontrol.vo;

import java.util.ArrayList;

public class ConfigurationsVO  extends ArrayList<ConfigurationVO> {

	private static final long	serialVersionUID	= 1L;
	
}
