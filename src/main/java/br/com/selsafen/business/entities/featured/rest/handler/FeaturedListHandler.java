/*
 * Bulk version of the featured handler. success casts the payload to a FeaturedVO list, passes it
 * to saveAll and replaces the payload with the returned list; fail wraps the exception in a new
 * model.
 */
package br.com.selsafen.business.entities.featured.rest.handler;

import br.com.selsafen.business.entities.featured.dao.FeaturedDao;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class FeaturedListHandler implements IRestHandler<ReturnModel> {

	private FeaturedDao featuredDao;

	public FeaturedListHandler(FeaturedDao featuredDao) {
		this.featuredDao = featuredDao;
	}

	@Override
	public ReturnModel success(ReturnModel model) {
		try {
			// The cast is unchecked, so element types are not verified here; a payload that is not
			// a List throws ClassCastException inside the try and ends up on the model.
			List<FeaturedVO> novoPayload = featuredDao.saveAll((List<FeaturedVO>) model.getPayload());
			model.setPayload(novoPayload);
		} catch (Exception e) {
			model.setException(e);
		}
		return model;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}

}
