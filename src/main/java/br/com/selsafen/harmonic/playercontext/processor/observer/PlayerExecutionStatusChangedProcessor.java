package br.com.selsafen.harmonic.playercontext.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * atualiza o status do botao esquerdo do player para play/pause Resolve a visibilidade do botao de play/pause ou a progressBar
 */
public class PlayerExecutionStatusChangedProcessor implements IMatchProcessor {

    private PlayerFragment fragment;

    /**
     * Last status applied to the layout. It starts as null, so the first event with the button
     * present always updates.
     */
    private PlayerStatusEnum lastPlayerStatus = null;

    /**
     * construtor da classe
     * 
     * @param fragment
     */
    public PlayerExecutionStatusChangedProcessor(PlayerFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
	return "playerStatusChanged".equals(object);
    }

    @Override
    public Object execute() {
	int resource;
	// With no fragment or no button nothing is updated and lastPlayerStatus is kept, so the next
	// event is applied in full.
	if (fragment != null && fragment.getViewHelper().getBtPlayPause() != null) {
	    PlayerStatusEnum playerStatus = PlayerManager.getInstance().getPlayerStatus();

	    // se nao houve mudanca de status do player, nao modifica o layout
	    if (lastPlayerStatus == null || lastPlayerStatus != playerStatus) {
		lastPlayerStatus = playerStatus;

		resource = switchButton(lastPlayerStatus);
		// define o background do botao
		fragment.getViewHelper().getBtPlayPause().setBackgroundResource(resource);
		fragment.getViewHelper().getBottomViewHelper().notifyAdapterMediaQueueOnlyOnVisiblePositions();
		fragment.getViewHelper().resolvePlayPauseProgressVisibility(lastPlayerStatus);
	    }
	}
	return null;
    }

    /**
     * PLAYING shows the pause drawable, while PAUSED, STOPPED, PREPARING and ERROR show play. Any
     * other status returns 0, which setBackgroundResource treats as removing the background.
     */
    private int switchButton(PlayerStatusEnum status) {

	int retorno = 0;

	switch (status) {
	    case PLAYING:
		retorno = R.drawable.mini_player_pause_button;
		break;
	    case PAUSED:
	    case STOPPED:
	    case PREPARING:
	    case ERROR:
		retorno = R.drawable.mini_player_play_button;
		break;
	    default:
		break;
	}
	return retorno;
    }

}
