/*
 * Saves the single favorited-content payload of a ReturnModel through the injected DAO and
 * replaces the payload with the returned object. Any exception is stored on the model instead of
 * being thrown.
 */
package br.com.selsafen.business.entities.contentfavorited.rest.handler;

import br.com.selsafen.business.entities.contentfavorited.dao.ContentFavoritedDao;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class ContentFavoritedHandler implements IRestHandler<ReturnModel> {

	private ContentFavoritedDao favoritedDao;
	
	public ContentFavoritedHandler(ContentFavoritedDao dao){
		favoritedDao = dao;
	}
	
	@Override
	public ReturnModel success(ReturnModel r) {
		try {
			// The cast assumes the payload is a ContentFavoritedVO; a payload of another type
			// throws here and ends up in the catch.
			final ContentFavoritedVO novoPayload = favoritedDao.save((ContentFavoritedVO) r.getPayload());
			r.setPayload(novoPayload);
		} catch (Exception e) {
			r.setException(e);
		}
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		
		ReturnModel model  = new ReturnModel();
		model.setException(e);
		return model;
	}

}
