/*
 * Lookup for per-media values keyed by ExtraInfoEnum; callers cast the Object.
 */
package br.com.selsafen.harmonic.main;

import br.com.selsafen.harmonic.enums.ExtraInfoEnum;

public interface IExtraInfoGetter {

	public Object getExtraInfo(ExtraInfoEnum extraInfoEnum);
}
