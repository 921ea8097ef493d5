/*
 * Handles the reply to a profile fetch: the returned UserProfileDTO is merged into the local
 * profile found by the email in shared preferences, or into a new one if none is found, saved
 * through the DAO, and placed back as the payload. Both success and failure results are tagged
 * with the get-profile command type, and errors in success are kept on the incoming model.
 */
package br.com.selsafen.business.entities.userprofile.rest.handler;

import android.content.Context;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserProfileHandler implements IRestHandler<ReturnModel> {

    private UserProfileDao userDao;
    private Context context;

    public UserProfileHandler(UserProfileDao userDao, final Context context) {
        this.userDao = userDao;
        this.context = context;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            //get new user
            UserProfileDTO userProfileDTO = (UserProfileDTO)r.getPayload();

            //return old user updated;
            UserProfile oldUser = getAtualUserProfile(userProfileDTO);

            //save user
            UserProfile newUser = userDao.save(oldUser);
            //update model
            r.setPayload(newUser);

            // Set explicitly so the tag holds even if the incoming model carried another type.
            r.setCommandType(EntityEnums.USER_PROFILE_GET_PROFILE);
        } catch (Exception e) {
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.USER_PROFILE_GET_PROFILE);
        model.setException(e);
        return model;
    }


    /**
     * Retorna o usuário atual
     * @param userProfileDTO
     * @return
     */
    protected UserProfile getAtualUserProfile(UserProfileDTO userProfileDTO) throws Exception {
        //get old user
        UserProfile oldUser = userDao.findByStringField("email", getEmail());
        if (oldUser == null)
            oldUser = new UserProfile();
        //update user
        return UserWrapper.wrapUserProfileDTO(oldUser, userProfileDTO);
    }

    protected String getEmail() {
        // An empty string is returned when nothing has been stored under USER_EMAIL, and that
        // empty value is what the lookup then receives.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("USER_EMAIL", "");
    }

}
