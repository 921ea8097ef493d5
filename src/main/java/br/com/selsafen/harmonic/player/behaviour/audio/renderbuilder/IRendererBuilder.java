/*
 * Builds track renderers and delivers them to a callback.
 */
package br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder;

/**
 *         Interface
 * 
 */
public interface IRendererBuilder {
	void buildRenderers(IRendererBuilderCallback callback);
}
