package br.com.selsafen.business.entities.favorite.repository;

import android.content.Context;
import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.business.entities.favorite.helper.FavoriteFileParserHelper;
import br.com.selsafen.business.entities.favorite.rest.handler.FavoriteMediaHandler;
import br.com.selsafen.business.entities.favorite.rest.processor.FavoriteGetMediasByAlbumUidUserUidProcessor;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;
import br.com.selsafen.infra.util.Validator;

/**
 * The Class FavoriteGetMediasByAlbumUidUserUidRepository.
 */
public class FavoriteGetMediasByAlbumUidUserUidRepository extends
		AbstractRepository<IncomingParameters<String>, ReturnModel> {

	/** The model. */
	private ReturnModel model;

	/**
	 * This is the log tag for the offline output written in fromDao.
	 */
	private static final String TAG_MORPH = "GVT Music";

	/**
	 * Instancia um novo favorite get medias by album uid user uid repository.
	 *
	 * @param listener
	 *            the listener
	 */
	public FavoriteGetMediasByAlbumUidUserUidRepository(IRepositoryListener<ReturnModel> listener, Context context, DatabaseManager dbManager)
			throws Exception {
		super(listener, context);

		// dbManager is only checked here. No DAO is kept, and fromServices builds its handler
		// without one.
		if(dbManager == null ){
			Validator.notNull(dbManager, "DatabaseManager");
		}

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

		if (UserTools.isUserOnline(context)
				&& ConnectivityUtil.isConnected(context)) {
			// When the user is online and connected, null hands the work to the service. Only the
			// offline case reads the local album page.
			return null;
		}

		model = new ReturnModel();
		model.setCommandType(EntityEnums.FAVORITE_GET_MEDIA_BY_ALBUMID_USERID);

		/**
		 * Offline mode check
		 */
		// See if this is a subsequent page of request
		if(parameters.getOffset() > 0) {
			// Later pages get a null payload, unlike the album list lookup, which returns an empty
			// list.
			model.setPayload(null);
			return model;
		}

		AlbumPageDTO albumPageDTO = FavoriteFileParserHelper.getAlbumPageDTO(parameters.getIncoming());

		if (null == albumPageDTO) {
			// A missing album is reported through the model's exception, and the payload is left
			// unset.
			model.setException(new ResultlessException(
					"Nao foi possivel recuperar o album."));
			return model;
		}

		/**
		 * TROUBLESHOOT MUSICA OFFLINE
		 */
		for (MediaDTO media : albumPageDTO.getMedias()) {
			// On every offline load, each media's display artist and name are written to the log
			// between separator lines.
			Log.i(TAG_MORPH,
					"-----======----------======----------======----------======----------======-----");
			Log.i(TAG_MORPH, "Album offline page media with getDisplayArtist: "
					+ media.getDisplayArtist());
			Log.i(TAG_MORPH,
					"Album offline page media with getName: "
							+ media.getName());
			Log.i(TAG_MORPH,
					"-----======----------======----------======----------======----------======-----");
		}

		model.setPayload(albumPageDTO);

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
		// Unlike fromDao, this runs the request without checking whether the user is online or
		// connected.
		IRestProcessor<IncomingParameters<String>, ReturnModel> processor = new FavoriteGetMediasByAlbumUidUserUidProcessor();
		IRestHandler<ReturnModel> handler = new FavoriteMediaHandler(
				EntityEnums.FAVORITE_GET_MEDIA_BY_ALBUMID_USERID);

		RestProcessorManager<IncomingParameters<String>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<String>, ReturnModel>(
				processor, handler);

		try {
			return manager.process(context, parameter);
		} catch (Exception exception) {
			throw exception;
		}
	}

	/**
	 * Checks if is dao valid.
	 *
	 * @param fromDao
	 *            the from dao
	 * @return true, if is dao valid
	 */
	@Override
	protected boolean isDaoValid(ReturnModel fromDao) {
		// This equals "not (online and connected)", the reverse of the test in fromDao, for a
		// present model: offline even a model carrying an exception or a null payload counts as
		// valid. For example, online but disconnected gives true, and online and connected gives
		// false. A null model (fromDao found the user online and connected) is never valid.
		if (fromDao != null && ((!UserTools.isUserOnline(context))
				|| ((UserTools.isUserOnline(context)) && (!ConnectivityUtil
						.isConnected(context))))) {

			return true;
		}

		return false;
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

}
