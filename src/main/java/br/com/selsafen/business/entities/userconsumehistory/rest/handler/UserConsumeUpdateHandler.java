/*
 * Handles the outcome of a consume-update request. On success the server's model is passed back as
 * is. On failure the DTO given at construction becomes a UserConsumeUpdate entity, saved through a
 * UserConsumeUpdateDAO on the DatabaseManager instance so the update stays on the device.
 */
package br.com.selsafen.business.entities.userconsumehistory.rest.handler;

import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userconsumehistory.dao.UserConsumeUpdateDAO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;
import br.com.selsafen.business.entities.userconsumehistory.wrapper.UserConsumeUpdateWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserConsumeUpdateHandler implements IRestHandler<ReturnModel> {

    private UserConsumeUpdateDTO userConsumeUpdateDTO;

    public UserConsumeUpdateHandler(UserConsumeUpdateDTO userConsumeUpdateDTO) {
        this.userConsumeUpdateDTO = userConsumeUpdateDTO;
    }

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        // Any error while wrapping or saving is logged and swallowed, and fail returns null in
        // every case, whether or not the save worked.
        try {
            UserConsumeUpdate userConsumeUpdate = UserConsumeUpdateWrapper.wrapUserConsumeUpdateDTO(userConsumeUpdateDTO);
            UserConsumeUpdateDAO dao = new UserConsumeUpdateDAO(DatabaseManager.getInstance());
            dao.save(userConsumeUpdate);
        } catch (Exception e1) {
            Log.e(getClass().getSimpleName(), getClass().getSimpleName() + " savelastUserConsumeUpdateDTO", e1);
        }
        return null;
    }
}
