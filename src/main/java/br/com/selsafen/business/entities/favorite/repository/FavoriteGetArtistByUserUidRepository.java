package br.com.selsafen.business.entities.favorite.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.dto.ArtistListDTO;
import br.com.selsafen.business.entities.favorite.helper.FavoriteFileParserHelper;
import br.com.selsafen.business.entities.favorite.rest.handler.FavoriteArtistHandler;
import br.com.selsafen.business.entities.favorite.rest.processor.FavoriteGetArtistByUserUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;
import br.com.selsafen.infra.util.Validator;

/**
 * The Class FavoriteGetArtistByUserUidRepository.
 */
public class FavoriteGetArtistByUserUidRepository extends
		AbstractRepository<IncomingParameters<String>, ReturnModel> {

	/** The model. */
	private ReturnModel model;

	/** The artistdao. */
	private ArtistDao artistdao;

	/**
	 * Instancia um novo FavoriteGetArtistByUserUidRepository.
	 *
	 * @param listener
	 *            the listener
	 */
	public FavoriteGetArtistByUserUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context)
			throws Exception {
		super(listener, context);

		Validator.notNull(dbManager, "dbManager");

		// This DAO goes to FavoriteArtistHandler on the online path, and setArtistFavoriteDAO can
		// replace it.
		artistdao = new ArtistDao(dbManager);

	}

	/**
	 * From dao.
	 *
	 * @param parameter
	 *            the parameter
	 * @return the return model
	 */
	@Override
	protected ReturnModel fromDao(IncomingParameters<String> parameter) {

		// When the user is online and connected, null hands the work to the service. Only the
		// offline case reads local favorites.
		if (UserTools.isUserOnline(context)
				&& ConnectivityUtil.isConnected(context)) {
			return null;
		}

		/**
		 * Offline mode check
		 */
		model = new ReturnModel();
		model.setCommandType(EntityEnums.FAVORITE_GET_ARTIST_BY_USERID);

		// Offline favorites come back whole on the first page. Any offset above zero gets an empty
		// list, as in the album lookup.
		if (parameter.getOffset() > 0) {
			model.setPayload(new ArtistListDTO());
			return model;
		}

		// Unlike the album lookup, this takes no argument.
		final ArtistListDTO artistFavoriteList = FavoriteFileParserHelper.getArtistListDTO();

		// A missing list becomes an empty ArtistListDTO, so the offline payload is never null and
		// isDaoValid accepts it.
		if (artistFavoriteList == null) {
			model.setPayload(new ArtistListDTO());
			return model;
		}

		model.setPayload(artistFavoriteList);
		return model;
	}

	/**
	 * From services.
	 *
	 * @param parameter
	 *            the parameter
	 * @return the return model
	 */
	@Override
	protected ReturnModel fromServices(IncomingParameters<String> parameter) {

		if (UserTools.isUserOnline(context)
				&& ConnectivityUtil.isConnected(context)) {
			IRestProcessor<IncomingParameters<String>, ReturnModel> processor = new FavoriteGetArtistByUserUidProcessor();
			IRestHandler<ReturnModel> handler = new FavoriteArtistHandler(
					artistdao, EntityEnums.FAVORITE_GET_ARTIST_BY_USERID);

			RestProcessorManager<IncomingParameters<String>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<String>, ReturnModel>(
					processor, handler);

			try {
				return manager.process(context, parameter);
			} catch (Exception exception) {
				throw exception;
			}
		}
		// Offline, the result carries an empty list rather than a null payload.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.FAVORITE_GET_ARTIST_BY_USERID);
		model.setPayload(new ArtistListDTO());
		return model;

	}

	/**
	 * Checks if is dao valid.
	 *
	 * @param model
	 *            the model
	 * @return true, if is dao valid
	 */
	@Override
	protected boolean isDaoValid(ReturnModel model) {
		// The parameter shadows the field model, so only the argument is checked.
		return model != null && model.getPayload() != null;
	}

	/**
	 * Gets the invalid dao.
	 *
	 * @return the invalid dao
	 */
	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

	/**
	 * Sets the artist favorite dao.
	 *
	 * @param dao
	 *            the new artist favorite dao
	 */
	protected void setArtistFavoriteDAO(ArtistDao dao) {
		// The change takes effect on the next fromServices call, because the handler is built on
		// each call.
		this.artistdao = dao;
	}
}
