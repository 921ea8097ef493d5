/*
 * success returns the model untouched, and fail wraps the exception in a new model. The protected
 * helpers rebuild each media's album link from the incoming album uid.
 */
package br.com.selsafen.business.entities.media.rest.handler;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.ArrayList;
import java.util.List;

public class MediaFindByAlbumUidHandler implements IRestHandler<ReturnModel> {

	private MediaDao dao;
	private IncomingParameters<String> album;

	public MediaFindByAlbumUidHandler(MediaDao dao, IncomingParameters<String> album) {
		this.dao = dao;
		this.album = album;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}

	/**
	 * A null or empty list is returned as is. Otherwise each media's album list is replaced by a
	 * new one-element list, so any earlier links are dropped. All media end up pointing at the
	 * same uid.
	 */
	protected List<Media> setDependency(List<Media> list, final IncomingParameters<String> album) {
		if (list == null || list.isEmpty())
			return list;

		for (Media m : list) {
			ArrayList<MediaAlbum> mediaAlbum = new ArrayList<MediaAlbum>();
			mediaAlbum.add(bind(m, album));

			m.setAlbum(mediaAlbum);
		}

		return list;
	}

	/**
	 * Builds a new Album on each call, with only its uid set from the incoming parameter. It also
	 * sets the back-reference to the media.
	 */
	protected MediaAlbum bind(Media media, IncomingParameters<String> album) {
		MediaAlbum result = new MediaAlbum();
		Album newAlbum = new Album();
		newAlbum.setUid(album.getIncoming());
		result.setAlbum(newAlbum);
		result.setMedia(media);
		return result;
	}

}
