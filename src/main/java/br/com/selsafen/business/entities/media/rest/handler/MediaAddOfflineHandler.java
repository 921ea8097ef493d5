/*
 * On success, reads the incoming model's payload as an HttpStatus. When it is OK, the payload is
 * replaced by the list given at construction, with every entry flagged offline. Any other status,
 * or a payload that is not an HttpStatus, records an exception on the same model instead. fail
 * returns a new model carrying only the exception.
 */
package br.com.selsafen.business.entities.media.rest.handler;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

import org.springframework.http.HttpStatus;

public class MediaAddOfflineHandler implements IRestHandler<ReturnModel> {

	/**
	 * Supplied at construction and changed in place. It becomes the payload only when the status
	 * is OK.
	 */
	private MediaListDTO mediaListDTO;

	public MediaAddOfflineHandler(MediaListDTO mediaListDTO) {
		this.mediaListDTO = mediaListDTO;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		HttpStatus status = null;

		try {
			// A payload that is not an HttpStatus throws ClassCastException here. The catch below
			// records it, and the payload is left as it was.
			status = (HttpStatus)r.getPayload();

			if (status != null && status.equals(HttpStatus.OK)) 
				r.setPayload(markOfflineAllMedias(mediaListDTO));
			else
				throw new Exception("nao foi possivel marcar media offline MediaAddOfflineHandler");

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

	/**
	 * A null or empty list is returned unchanged. Entries are changed in place, so every holder of
	 * this list sees the offline flag.
	 */
	private List<MediaDTO> markOfflineAllMedias(List<MediaDTO> mediaList) {
		if (mediaList != null && !mediaList.isEmpty()) {
			for (MediaDTO media : mediaList) {
				media.setOffline(Boolean.TRUE);
			}
		}

		return mediaList;
	}

}
