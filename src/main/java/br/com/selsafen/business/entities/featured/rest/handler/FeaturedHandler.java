/*
 * Persists a featured item carried in a ReturnModel. success casts the payload to FeaturedVO,
 * saves it through the injected DAO and puts the returned object back as payload; fail builds a
 * fresh model holding only the exception.
 */
package br.com.selsafen.business.entities.featured.rest.handler;

import br.com.selsafen.business.entities.featured.dao.FeaturedDao;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class FeaturedHandler implements IRestHandler<ReturnModel> {

	private FeaturedDao featuredDao;

	public FeaturedHandler(FeaturedDao featuredDao) {
		this.featuredDao = featuredDao;
	}

	@Override
	public ReturnModel success(ReturnModel model) {
		try {
			FeaturedVO novoPayload = featuredDao.save((FeaturedVO) model.getPayload());
			model.setPayload(novoPayload);
		} catch (Exception e) {
			// A failed save is not rethrown: the exception is attached to the same model, which
			// keeps the unsaved payload, and that model is still returned.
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
