/*
 * Empties local user data. execute deletes every row from five DAOs over the shared
 * DatabaseManager: current playlist, playlists, playlist media, use history and favourites. Only
 * after that does it clear each DAO's object cache.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.contentfavorited.dao.ContentFavoritedDao;
import br.com.selsafen.business.entities.currentplaylist.dao.CurrentPlaylistDAO;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.dao.PlaylistMediaDao;
import br.com.selsafen.business.entities.userusehistory.dao.UserUseHistoryDao;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class ClearBaseCommand extends AbstractCommand<Void, ReturnModel> {

	private DatabaseManager dbManager;

	public ClearBaseCommand(DatabaseManager dbManager, IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
		// Only the database manager is checked. The listener is handed to the superclass, and
		// execute never calls it.
		Validator.notNull(dbManager, "dbManager");
		this.dbManager = dbManager;
	}

	@Override
	public void execute(Context context, Void incomingParams) throws Exception {
		CurrentPlaylistDAO currentPlaylistDAO = new CurrentPlaylistDAO(dbManager);
		// Each deleteAll runs in turn with no enclosing transaction here. If one throws, the later
		// tables keep their rows and no cache is cleared.
		currentPlaylistDAO.deleteAll();

		PlaylistDao playlistDAO = new PlaylistDao(dbManager);
		playlistDAO.deleteAll();

		PlaylistMediaDao playlistMediaDAO = new PlaylistMediaDao(dbManager);
		playlistMediaDAO.deleteAll();

		UserUseHistoryDao userUseHistoryDAO = new UserUseHistoryDao(dbManager);
		userUseHistoryDAO.deleteAll();

		ContentFavoritedDao contentFavoriteDAO = new ContentFavoritedDao(dbManager);
		contentFavoriteDAO.deleteAll();

		// Caches are cleared after all the deletes, so none is emptied while its table still holds
		// rows.
		currentPlaylistDAO.clearObjectCache();
		playlistDAO.clearObjectCache();
		playlistMediaDAO.clearObjectCache();
		userUseHistoryDAO.clearObjectCache();
		contentFavoriteDAO.clearObjectCache();
	}

	@Override
	protected void initValidators() {

	}

	/**
	 * No validators are supplied. Callers get null, not an empty list.
	 */
	public List<IValidation> getValidators() {
		return null;
	}

}
