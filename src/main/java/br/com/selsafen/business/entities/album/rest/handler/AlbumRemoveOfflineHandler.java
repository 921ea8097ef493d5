/*
 * Checks the result of removing an album from offline. success accepts only a payload equal to
 * HttpStatus.OK and leaves that status in the payload. Any other status, a null, or a non-status
 * payload becomes the model's exception. fail returns a new model that holds only the exception.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.springframework.http.HttpStatus;

/**
 * Classe para realizar o handle do Album removido offline
 * 
 * 
 */
public class AlbumRemoveOfflineHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel r) {
		try {
			HttpStatus status = (HttpStatus) r.getPayload();

			if (status != null && status.equals(HttpStatus.OK)) {
			} else {
				throw new Exception(
						"nao foi possivel remover album offline AlbumRemoveOfflineHandler");
			}
		} catch (Exception e) {
			r.setException(e);
		}

		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}

}
