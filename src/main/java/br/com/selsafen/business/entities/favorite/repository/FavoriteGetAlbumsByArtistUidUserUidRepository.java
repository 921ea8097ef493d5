package br.com.selsafen.business.entities.favorite.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.favorite.helper.FavoriteFileParserHelper;
import br.com.selsafen.business.entities.favorite.rest.handler.FavoriteAlbumHandler;
import br.com.selsafen.business.entities.favorite.rest.processor.FavoriteGetAlbumsByArtistUidUserUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;
import br.com.selsafen.infra.util.Validator;

/**
 * The Class FavoriteGetAlbumsByArtistUidUserUidRepository.
 */
public class FavoriteGetAlbumsByArtistUidUserUidRepository extends
		AbstractRepository<IncomingParameters<String>, ReturnModel> {

	/** The model. */
	private ReturnModel model;

	/** The albumdao. */
	private AlbumDAO albumdao;

	/**
	 * Instancia um novo FavoriteGetAlbumsByArtistUidUserUidRepository.
	 *
	 * @param listener
	 *            the listener
	 */
	public FavoriteGetAlbumsByArtistUidUserUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context)
			throws Exception {
		super(listener, context);

		if(dbManager == null ){
			Validator.notNull(dbManager, "DatabaseManager");
		}

		// This DAO goes to FavoriteAlbumHandler on the online path, and setAlbumFavoriteDAO can
		// replace it.
		albumdao = new AlbumDAO(dbManager);

	}

	/**
	 * From dao.
	 *
	 * @param parameters
	 *            the parameters
	 * @return the return model
	 */
	@Override
	protected ReturnModel fromDao(IncomingParameters<String> parameters) {

		// When the user is online and connected, null hands the work to the service. Only the
		// offline case reads local favorites.
		if (UserTools.isUserOnline(context)
				&& ConnectivityUtil.isConnected(context)) {
			return null;
		}

		// The field is overwritten here, so getInvalidDao returns the latest offline model.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.FAVORITE_GET_ALBUM_BY_ARTISTID_USERID);

		/**
		 * Offline mode check
		 */
		// See if this is a subsequent page of requests
		if(parameters.getOffset() > 0) {
			// Offline favorites come back whole on the first page. Any offset above zero gets an
			// empty list rather than null, so isDaoValid still accepts it.
			AlbumListDTO dto = new AlbumListDTO();
			model.setPayload(dto);
			return model;
		}
			
		AlbumListDTO albumFavoriteList = FavoriteFileParserHelper.getArtistAlbumListDTO(parameters.getIncoming());

		// A null list leaves the payload null, which isDaoValid rejects.
		if (albumFavoriteList == null) {
			model.setPayload(null);
			return model;
		}

		model.setPayload(albumFavoriteList);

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

		// This is the same test as in fromDao, and the request runs only when the user is online
		// and connected.
		if (UserTools.isUserOnline(context)
				&& ConnectivityUtil.isConnected(context)) {
			IRestProcessor<IncomingParameters<String>, ReturnModel> processor = new FavoriteGetAlbumsByArtistUidUserUidProcessor();
			IRestHandler<ReturnModel> handler = new FavoriteAlbumHandler(
					albumdao);

			RestProcessorManager<IncomingParameters<String>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<String>, ReturnModel>(
					processor, handler);

			try {
				return manager.process(context, parameter);
			} catch (Exception exception) {
				throw exception;
			}
		}

		// Offline, the result has its command type set but no payload.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.FAVORITE_GET_ALBUM_BY_ARTISTID_USERID);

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
	 * Sets the album favorite dao.
	 *
	 * @param dao
	 *            the new album favorite dao
	 */
	protected void setAlbumFavoriteDAO(AlbumDAO dao) {
		// The change takes effect on the next fromServices call, because the handler is built on
		// each call.
		this.albumdao = dao;
	}

}
