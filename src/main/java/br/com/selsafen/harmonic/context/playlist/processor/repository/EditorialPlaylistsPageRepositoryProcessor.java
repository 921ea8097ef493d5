/*
 * Fills the editorial playlist page model from a PLAYLIST_RECOMENDADA_PAGE result. When there is
 * no payload, it instead registers the failed command with the fragment's error manager. success
 * normalises the data so this code never hands the model a null playlist or null media list:
 * missing values become an empty EditorialPlaylistDTO and an empty list. match caches the result
 * for execute.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.editorialplaylist.command.EditorialPlaylistPageCommand;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistPageDTO;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsPageModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

import java.util.ArrayList;

public class EditorialPlaylistsPageRepositoryProcessor implements IMatchProcessor {

	private ReturnModel returnModel;

	private EditorialPlaylistsPageFragment fragment;

	public EditorialPlaylistsPageRepositoryProcessor(EditorialPlaylistsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object data) {
		if (EntityEnums.PLAYLIST_RECOMENDADA_PAGE.equals((((ReturnModel) data).getCommandType()))) {
			returnModel = (ReturnModel) data;
			return true;
		}

		return false;
	}

	@Override
	public Object execute() {
		// Success is decided by a non-null payload, not by the exception field, so a result
		// carrying both an exception and a payload is treated as success.
		if (returnModel.getPayload() != null) {
			success();
		} else {
			fail();
		}

		return null;
	}

	private void success() {
		EditorialPlaylistPageDTO playListPageDTO = (EditorialPlaylistPageDTO) this.returnModel.getPayload();
		// A missing playlist becomes a fresh EditorialPlaylistDTO, so code reading the model's
		// playlist does not meet null from this path.
		if(playListPageDTO.getEditorialPlaylist() != null) {
			getModel().setPlaylist(playListPageDTO.getEditorialPlaylist());
		} else {
			getModel().setPlaylist(new EditorialPlaylistDTO());
		}
		// A null list and an empty list both end up as a new empty ArrayList, so the model never
		// gets the DTO's own empty list.
		if (playListPageDTO.getMedias() == null || playListPageDTO.getMedias().isEmpty()) {
			getModel().setMedias(new ArrayList<>());
		} else {
			getModel().setMedias(playListPageDTO.getMedias());
		}
	}

	private void fail() {
		// The command is rebuilt for the model's current uid with the fixed arguments 0 and 21,
		// whatever the failed request used, and registered together with the exception.
		CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> paramsRecomendadas = this.fragment.buildParamsForEditorialPlaylistPage(getModel().getUid(), 0, 21);
		this.fragment.getErrorManager().registerCommandError(fragment, paramsRecomendadas, returnModel.getException());
	}

	// #Region Helper
	private EditorialPlaylistsPageModel getModel() {
		return this.fragment.getModel();
	}
}
