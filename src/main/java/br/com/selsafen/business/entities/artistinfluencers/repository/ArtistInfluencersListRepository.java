/*
 * Looks up an artist's influencers without any local data. The DAO path always yields a
 * ResultlessException and is marked invalid. The service path runs ArtistInfluencersListProcessor
 * and hands its result to ArtistListHandler, which saves the artist list through ArtistDao.
 */
package br.com.selsafen.business.entities.artistinfluencers.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.artist.rest.handler.ArtistListHandler;
import br.com.selsafen.business.entities.artistinfluencers.rest.processor.ArtistInfluencersListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class ArtistInfluencersListRepository extends AbstractRepository<ArtistDTO, ReturnModel> {
	
	/**
	 * Replaced with a new model on each fromDao call.
	 */
	private ReturnModel model;
	private ArtistDao artistDao;

	public ArtistInfluencersListRepository(
			IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
		super(listener, context);
		
		// Checked before the DAO is built, so a missing database fails at construction.
		if (dbManager == null) {
			throw new Exception("DatabaseManager null");
		}
		
		artistDao = new ArtistDao(dbManager);
	}

	@Override
	protected ReturnModel fromDao(ArtistDTO i) {
		model = new ReturnModel();
		
		model.setCommandType(EntityEnums.ARTIST_INFLUENCERS_FIND_BY_ARTIST);
		// The exception with an empty message marks that no local result exists.
		model.setException(new ResultlessException(""));
		
		return model; 
	}

	@Override
	protected ReturnModel fromServices(ArtistDTO i) {
		IRestProcessor<ArtistDTO, ReturnModel> restProcessor = new ArtistInfluencersListProcessor();
		// The handler writes through artistDao, so a DAO swapped in with setArtistDao is the one
		// used here.
		IRestHandler<ReturnModel> restHandler = new ArtistListHandler(artistDao);
		
		return new RestProcessorManager<ArtistDTO, ReturnModel>(
				restProcessor, restHandler).process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Returns false for every result, including the model built by fromDao.
		return false;
	}
	
	@Override
	protected ReturnModel getInvalidDao() {
		return null;
	}
	
	/**
	 * Lets a subclass or code in the same package replace the DAO built in the constructor.
	 */
	protected void setArtistDao(ArtistDao artistDao) {
		this.artistDao = artistDao;
	}
}
