/*
 * Bulk counterpart of the single-item handler: it saves a list payload through the DAO's saveAll
 * and swaps in the returned list, storing any failure on the model. fail ignores the incoming
 * object and returns a new model that carries only the exception.
 */
package br.com.selsafen.business.entities.contentfavorited.rest.handler;

import br.com.selsafen.business.entities.contentfavorited.dao.ContentFavoritedDao;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class ContentFavoritedListHandler implements IRestHandler<ReturnModel> {

	private ContentFavoritedDao dao;
	
	
	public ContentFavoritedListHandler(ContentFavoritedDao dao) {
		super();
		this.dao = dao;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		
		try {
			// The unchecked cast does not check element types; a payload that is not a list throws
			// and is caught below.
			List<ContentFavoritedVO> novoPayload = dao.saveAll((List<ContentFavoritedVO>) r.getPayload());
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
