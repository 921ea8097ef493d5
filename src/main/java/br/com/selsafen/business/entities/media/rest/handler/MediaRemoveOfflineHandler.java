/*
 * Expects a map payload with "httpStatus", "uid" and "context" entries. It deletes the local file
 * for the uid through the LocalFilesManager singleton, then sets the payload to the status. Errors
 * are recorded on the model, and only an unreadable map stops execution before the deletion.
 */
package br.com.selsafen.business.entities.media.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.Map;

import org.springframework.http.HttpStatus;

public class MediaRemoveOfflineHandler implements IRestHandler<ReturnModel> {

	@Override
	@SuppressWarnings("unchecked")
	public ReturnModel success(ReturnModel r) {
		Map<String, Object> map = null;
		HttpStatus status = null;

		try {
			// A null payload makes the next line throw NullPointerException. A non-map payload
			// throws ClassCastException. In both cases map stays null.
			map = (Map<String, Object>)r.getPayload();
			status = (HttpStatus)map.get("httpStatus");

			if (status == null || !status.equals(HttpStatus.OK)) 
				throw new Exception("nao foi possivel remover media offline MediaAddOfflineHandler");

		} catch (Exception e) {
			r.setException(e);
			// map is null only when status was never read, so this returns a null payload. With a
			// readable map, control falls through to the deletion even when the status was not OK.
			if (map == null) {
				r.setPayload(status);
				return r;
			}
		}

		String uid = (String)map.get("uid");
		Context context = (Context)map.get("context");

		LocalFilesManager.getInstancia().deleteMedia(uid);

		r.setPayload (status);
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}

}
