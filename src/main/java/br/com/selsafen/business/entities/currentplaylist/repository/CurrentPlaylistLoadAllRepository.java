/*
 * Loads every stored current-playlist row and reports it in a ReturnModel tagged
 * CURRENT_PLAYLIST_LIST. When the user is online and the device is connected, all rows are
 * returned. Otherwise only rows whose uid is in LocalFilesManager's local media ID list are kept.
 * Any failure, including one from building the DAO in the constructor, is stored in the model
 * instead of being thrown, and getInvalidDao hands back the last model built.
 */
package br.com.selsafen.business.entities.currentplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.currentplaylist.dao.CurrentPlaylistDAO;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlaylistLoadAllRepository extends AbstractRepository<Void, ReturnModel> {

    private CurrentPlaylistDAO currentPlaylistDAO;
    /**
     * Set anew on each fromDao call and null until the first one.
     */
    private ReturnModel model;
    private Exception daoCreationException;

    public CurrentPlaylistLoadAllRepository(IRepositoryListener<ReturnModel> repositoryListener, DatabaseManager databaseManager, Context context) {
        super(repositoryListener, context);
        // If the DAO cannot be created, the exception is kept and the field stays null. fromDao
        // then rethrows it inside its try, and that exception is put in the model.
        try {
            this.currentPlaylistDAO = new CurrentPlaylistDAO(databaseManager);
        } catch (Exception e) {
            this.daoCreationException = e;
        }
    }

    @Override
    protected ReturnModel fromDao(Void incomingObject) {
        model = new ReturnModel();

        try {
            if (currentPlaylistDAO == null && daoCreationException != null) {
                throw daoCreationException;
            }
            // The cast assumes selectAll returns an ArrayList; any other List type would throw
            // ClassCastException, which the catch below puts in the model.
            ArrayList<CurrentPlaylist> list = (ArrayList<CurrentPlaylist>) currentPlaylistDAO.selectAll();

            List<CurrentPlaylist> filteredList = new ArrayList<CurrentPlaylist>();
            if (UserTools.isUserOnline(context) && ConnectivityUtil.isConnected(context)) {
                filteredList.addAll(list);
            } else {
                // Offline filter: with stored uids A, B and C and a local list of [A, C], the
                // payload is [A, C]. If the local list is null, no row is kept and the payload is
                // an empty list.
                for (CurrentPlaylist cp : list) {
                    if (LocalFilesManager.getInstancia().getLocalMediaIDList() != null && LocalFilesManager.getInstancia().getLocalMediaIDList().contains(cp.getUid())) {
                        filteredList.add(cp);
                    }
                }
            }

            model.setPayload(filteredList);
        } catch (Exception e) {
            model.setException(e);
        }
        // Set after the try so the command type is present on both success and failure results.
        model.setCommandType(EntityEnums.CURRENT_PLAYLIST_LIST);

        return model;
    }

    @Override
    protected ReturnModel fromServices(Void incomingObject) {
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

}
