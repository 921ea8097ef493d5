/*
 * Post-processes highlight responses by passing a GenreDTO or GenreRelatedExplorerDTO payload to
 * GenreWrapper.castHighlights. It builds failure models stamped with the command type the
 * repository chose.
 */
package br.com.selsafen.business.entities.genre.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedExplorerDTO;
import br.com.selsafen.business.entities.genre.wrapper.GenreWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class GenreHighlightHandler  implements IRestHandler<ReturnModel> {

	private EntityEnums commandType;

	public GenreHighlightHandler(EntityEnums commandType) {
		// Rejecting null here means every failure model this handler builds carries a non-null
		// command type.
		if(commandType == null) {
			throw new RuntimeException("commandType is null");
		}
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel modelo) {

		try {
			if ( modelo.getPayload() instanceof GenreDTO ) {
				GenreWrapper.castHighlights((GenreDTO) modelo.getPayload());
			} else if ( modelo.getPayload() instanceof GenreRelatedExplorerDTO ) {
				GenreWrapper.castHighlights((GenreRelatedExplorerDTO) modelo.getPayload());
			}
		} catch (Exception e) {
			// On error the incoming model, payload included, is replaced by a new one holding only
			// the exception and the command type.
			modelo = fail(e, null);
		}

		return modelo;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(commandType);
		returnModel.setException(e);
		return returnModel;
	}

}
