/*
 * Base for playlist behaviours. Each constructor installs a new PlaylistModel, a
 * UserConsumeHistoryController built from the Android context, and a
 * HarmonicPlaylistErrorBehaviour through the inherited setters. Subclasses call
 * resolveUserConsumeHistory to record the current media's consumption while the player is PLAYING,
 * PAUSED or COMPLETED. The next and previous bodies here only refresh the play/pause/progress
 * display from the player status.
 */
package br.com.selsafen.harmonic.player.behaviour;

import android.os.Bundle;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.context.userconsume.UserConsumeHistoryController;
import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.main.AbstractPlaylistBehaviour;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.error.HarmonicPlaylistErrorBehaviour;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playlist.model.PlaylistModel;

/**
 *
 *          Abstracao
 *
 */
public abstract class AbstractHarmonicPlaylistBehaviour extends AbstractPlaylistBehaviour {

    /**
     * Assigned by init from either constructor; resolveUserConsumeHistory throws PlayerException
     * while it is still null.
     */
    protected UserConsumeHistoryController userConsumeHistoryController;

    public AbstractHarmonicPlaylistBehaviour() {
        this.init();
    }

    public AbstractHarmonicPlaylistBehaviour(Bundle params) {
        super(params);
        this.init();
    }

    /**
     * Runs after the superclass constructor returns, so the setters called here apply last.
     */
    private void init() {
        // Instancia do model
        super.setModel(new PlaylistModel());

        userConsumeHistoryController = new UserConsumeHistoryController(AndroidAdapter.getContext());

        // Instancia behaviour de error
        super.setPlaylistErrorBehaviour(new HarmonicPlaylistErrorBehaviour());
    }

    protected void resolveUserConsumeHistory() {

        // Guards against use before init has assigned the controller; the message tells subclasses
        // to call super() in their constructor.
        if (userConsumeHistoryController == null) {
            throw new PlayerException("O metodo super() do AbstractHarmonicPlaylistBehaviour precisa ser chamado no construtor do seu behaviour");
        }

        // Consumption is recorded while PLAYING or PAUSED, and for a media played to its end
        // (COMPLETED). The cast needs the current media to be an ExtendedMediaDTO, or it throws
        // ClassCastException.
        if (PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus()) || PlayerStatusEnum.PAUSED.equals(PlayerManager.getInstance().getPlayerStatus())
                || PlayerStatusEnum.COMPLETED.equals(PlayerManager.getInstance().getPlayerStatus())) {
            ExtendedMediaDTO currentMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
            userConsumeHistoryController.resolveConsume(currentMedia);
        }
    }

    @Override
    public void next() {
        // The current media is not changed here; the widgets are synced with the status, and this
        // is skipped while PlayerTool has no instance.
        if (PlayerTool.isInitialized()) {
            PlayerTool.getInstance().resolvePlayPauseProgressVisibility(PlayerManager.getInstance().getPlayerStatus());
        }
    }

    @Override
    public void previous() {
        if (PlayerTool.isInitialized()) {
            PlayerTool.getInstance().resolvePlayPauseProgressVisibility(PlayerManager.getInstance().getPlayerStatus());
        }
    }
}
