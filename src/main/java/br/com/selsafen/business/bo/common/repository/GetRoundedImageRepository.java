/*
 * Repository for the rounded-image request. fromServices chains a GetRoundedImageProcessor, which
 * downloads the bytes, with a RoundedImageHandler, which turns them into a rounded bitmap.
 * RestProcessorManager runs the two with the caller's context and parameters. The DAO side offers
 * no data: fromDao yields null, and isDaoValid rejects every result.
 */
package br.com.selsafen.business.bo.common.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.common.rest.handler.RoundedImageHandler;
import br.com.selsafen.business.bo.common.rest.processor.GetRoundedImageProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GetRoundedImageRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel>{
	
	private ReturnModel model;

	public GetRoundedImageRepository(IRepositoryListener<ReturnModel> listener,
			Context context) throws Exception {
		super(listener, context);
	}

	/**
	 * No local store holds rounded images, so this path returns null for any input.
	 */
	@Override
	protected ReturnModel fromDao(IncomingParameters<String> incomingParameters) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(
			IncomingParameters<String> incomingParameters) {
		
		// A new processor and a new handler are built on every call, so each request starts with
		// its own ReturnModel.
		IRestProcessor<IncomingParameters<String>, ReturnModel> processor = new GetRoundedImageProcessor();
		// The handler is tagged GET_ROUNDED_IMAGE, so failure models it creates carry the same
		// command type that the processor sets on success.
		IRestHandler<ReturnModel> handler = new RoundedImageHandler(EntityEnums.GET_ROUNDED_IMAGE);
		RestProcessorManager<IncomingParameters<String>, ReturnModel> executor = new RestProcessorManager<IncomingParameters<String>,ReturnModel>(processor, handler);
		
		return executor.process(context, incomingParameters);
	}

	/**
	 * Always false, whatever fromDao returned.
	 */
	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

}
