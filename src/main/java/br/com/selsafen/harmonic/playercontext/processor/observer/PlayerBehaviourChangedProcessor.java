/*
 * Answers the "playlistBehaviourChanged" notification: once match accepts it, execute disables the
 * fragment's shuffle and repeat buttons for the radio behaviour and enables them otherwise.
 */
package br.com.selsafen.harmonic.playercontext.processor.observer;

import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * Classe para executar todos os comportamentos relacionados
 * a modificacao de Behaviour do Player.
 */
public class PlayerBehaviourChangedProcessor implements IMatchProcessor {

	private PlayerFragment fragment;

	public PlayerBehaviourChangedProcessor(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		return  "playlistBehaviourChanged".equals(object);
	}

	@Override
	public Object execute() {
		// Only the exact name "RADIO" disables the buttons; any other name, including null,
		// enables them, because the literal is the receiver of equals.
		if("RADIO".equals(PlaylistManager.getInstance().getBehaviourName())){
			fragment.enableDisableShuffleRepeatButtons(false);
		}else{
			fragment.enableDisableShuffleRepeatButtons(true);
		}
		
		return null;
	}

}
