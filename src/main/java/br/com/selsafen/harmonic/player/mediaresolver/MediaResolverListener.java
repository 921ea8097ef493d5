package br.com.selsafen.harmonic.player.mediaresolver;

import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

/**
 * The success callback receives the media given to resolve, with its URL replaced by a playable
 * one.
 */
public interface MediaResolverListener {

	public void mediaResolverSucessCallback(ExtendedMediaDTO media);
	public void mediaResolverFailCallback();
	
}
