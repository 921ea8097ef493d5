/*
 * Decides when a radio needs more tracks and requests them. It builds a RadioCreateCommand through
 * CommandFactory, passing the listener to the command's constructor so results return to
 * repositorySuccess or repositoryFail. It holds no state, and callers create a new instance per
 * check.
 */
package br.com.selsafen.harmonic.player.behaviour.radio;

import android.util.Log;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.radio.command.RadioCreateCommand;
import br.com.selsafen.business.entities.radio.dto.RadioCreateRequestDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.playlist.model.PlaylistModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class PlaylistRadioBehaviourHelper {

	/**
	 * Checa se deve carregar novas músicas da radio.
	 */
	public void checkCurrentPosition(final PlaylistModel model, final RadioTypeEnum radioType, final String radioUid,
			final IRepositoryListener<ReturnModel> listener) {
		// This counts the tracks left after the current one. An empty list at position 0 gives -1
		// and loads; 5 tracks at position 1 gives 3 and does not.
		if ((model.getMediaList().size() - model.getCurrentPosition() - 1) < 3) {
			loadMedias(radioType, radioUid, listener);
		}
	}

	/**
	 * Carrega a lista de musicas da radio.
	 */
	private void loadMedias(final RadioTypeEnum radioType, final String radioUid,
			final IRepositoryListener<ReturnModel> listener) {
		final RadioCreateRequestDTO radioCreateDTO = wrapRadioCreateRequestDTO(radioType, radioUid);

		final CommandCreatorParams<RadioCreateCommand, IncomingParameters<RadioCreateRequestDTO>> params = buildParams(radioCreateDTO, listener);

		try {
			// Any exception while creating or executing the command is only logged here.
			final CommandProxy<RadioCreateCommand, IncomingParameters<RadioCreateRequestDTO>> command = CommandFactory.createCommandProxy(params);

			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.getMessage());
		}
	}

	private RadioCreateRequestDTO wrapRadioCreateRequestDTO(final RadioTypeEnum radioType, final String radioUid) {
		final RadioCreateRequestDTO radioCreateDTO = new RadioCreateRequestDTO();
		radioCreateDTO.setRadioType(radioType);
		radioCreateDTO.setUid(radioUid);
		return radioCreateDTO;
	}

	private CommandCreatorParams<RadioCreateCommand, IncomingParameters<RadioCreateRequestDTO>> buildParams(
			final RadioCreateRequestDTO radioCreateRequestDTO, final IRepositoryListener<ReturnModel> listener) {
		final IncomingParameters<RadioCreateRequestDTO> params = IncomingParametersWrapper.wrapIncomingParameters(null,
				0, 0);
		// The request DTO, carrying radio type and uid, travels as the command's incoming payload.
		params.setIncoming(radioCreateRequestDTO);
		// The listener is the only constructor argument, declared as the interface type rather
		// than the listener's concrete class.
		return new CommandCreatorParams.Builder<RadioCreateCommand, IncomingParameters<RadioCreateRequestDTO>>()
				.commandClass(RadioCreateCommand.class).commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(params)
				.build();
	}

}
