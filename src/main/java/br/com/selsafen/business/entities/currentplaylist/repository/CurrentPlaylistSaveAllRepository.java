/*
 * Replaces the whole stored current playlist with the given list. fromDao clears the table, saves
 * the incoming rows and puts the DAO's saveAll result in a ReturnModel tagged
 * CURRENT_PLAYLIST_SAVE_ALL. Errors, including a DAO that failed to build in the constructor, are
 * stored in the model rather than thrown. Each call builds a new model, which getInvalidDao then
 * returns.
 */
package br.com.selsafen.business.entities.currentplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.currentplaylist.dao.CurrentPlaylistDAO;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.ArrayList;

public class CurrentPlaylistSaveAllRepository extends AbstractRepository<ArrayList<CurrentPlaylist>, ReturnModel> {

    private CurrentPlaylistDAO currentPlaylistDAO;
    private ReturnModel model;
    private Exception daoCreationException;

    public CurrentPlaylistSaveAllRepository(IRepositoryListener<ReturnModel> repositoryListener, DatabaseManager databaseManager, Context context) {
        super(repositoryListener, context);
        // If the DAO cannot be created, the exception is kept and fromDao rethrows it inside its
        // try, so it is reported through the model.
        try {
            this.currentPlaylistDAO = new CurrentPlaylistDAO(databaseManager);
        } catch (Exception e) {
            this.daoCreationException = e;
        }
    }

    @Override
    protected ReturnModel fromDao(ArrayList<CurrentPlaylist> incomingObject) {
        model = new ReturnModel();

        try {
            if (currentPlaylistDAO == null && daoCreationException != null) {
                throw daoCreationException;
            }
        	// Clearing first makes the stored rows match the incoming list exactly instead of
        	// merging it with the old playlist. If deleteAll throws, saveAll is not reached.
        	currentPlaylistDAO.deleteAll();
            model.setPayload(currentPlaylistDAO.saveAll(incomingObject));
        } catch (Exception e) {
            model.setException(e);
        }
        // Set outside the try so both success and failure results carry the command type.
        model.setCommandType(EntityEnums.CURRENT_PLAYLIST_SAVE_ALL);

        return model;
    }

    @Override
    protected ReturnModel fromServices(ArrayList<CurrentPlaylist> incomingObject) {
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // Null if fromDao has not yet run on this instance.
        return model;
    }

}
