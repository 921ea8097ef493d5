/*
 * Derives scale factors from a slide offset; offset 0 gives scale 2.5.
 */
package br.com.selsafen.harmonic.playercontext.math;

public class PlayerMath {

	public static float inverseScale(float slideOffset){
		return 1 - slideOffset;
	}

	public static float newScaleHeightWidth(float inverseScale) {
		return 1 + (1.5f * inverseScale);
	}
}
