/*
 * Stores the EditorialPlaylistRecomendadasDTO payload of a PLAYLISTS_RECOMENDADAS result in the
 * editorial playlists fragment's model. match caches the result in a field that execute reads, and
 * the result's exception is never consulted.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistRecomendadasDTO;
import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class EditorialPlaylistsRepositoryProcessor implements IMatchProcessor{

	private ReturnModel returnModel;
	private EditorialPlaylistsFragment fragment;

	public EditorialPlaylistsRepositoryProcessor(EditorialPlaylistsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object data) {
		if (EntityEnums.PLAYLISTS_RECOMENDADAS.equals((((ReturnModel) data).getCommandType()))) {
			returnModel = (ReturnModel) data;
			return true;
		}
		return false;
	}

	@Override
	public Object execute() {
		EditorialPlaylistRecomendadasDTO  editorialPlaylistRecomendadasDTO = (EditorialPlaylistRecomendadasDTO) returnModel.getPayload();

		// A null or empty payload leaves the model's current list as it is, so an empty reply
		// never clears playlists the model already holds.
		if (editorialPlaylistRecomendadasDTO != null && !editorialPlaylistRecomendadasDTO.isEmpty()) {
			fragment.getModel().setEditorialPlaylistsList(editorialPlaylistRecomendadasDTO);
		}
		return null;
	}

}
