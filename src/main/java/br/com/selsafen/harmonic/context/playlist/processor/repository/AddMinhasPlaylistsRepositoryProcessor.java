/*
 * Takes the list of the user's own playlists from a MINHAS_PLAYLISTS result and stores it in the
 * add-to-my-playlists screen's model. match keeps the ReturnModel in a field so that execute,
 * called after a successful match, can read its payload.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.model.AddMinhasPlaylistsModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.List;

public class AddMinhasPlaylistsRepositoryProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private AddMinhasPlaylistsFragment fragment;

	public AddMinhasPlaylistsRepositoryProcessor(
			AddMinhasPlaylistsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object data) {
		if (EntityEnums.MINHAS_PLAYLISTS.equals((((ReturnModel) data)
				.getCommandType()))) {
			// The result is cached only on a match; a later non-matching call leaves the earlier
			// cached result in place.
			this.returnModel = (ReturnModel) data;
			return true;
		}
		return false;
	}

	@Override
	public Object execute() {
		@SuppressWarnings("unchecked")
		List<PlaylistDTO> listDTO = (List<PlaylistDTO>) returnModel.getPayload();
		getModel().setListPlayListDTO(listDTO);

		return null;
	}

	// #Region Helper

	private AddMinhasPlaylistsModel getModel() {
		return this.fragment.getModel();
	}

}
