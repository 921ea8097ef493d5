/*
 * Handles the server reply to a profile edit: the returned DTO is merged into the locally stored
 * profile found by the email kept in shared preferences, that profile is saved through the DAO and
 * becomes the payload, and the stored credentials are then updated from the same DTO. The new
 * password given at construction is written only into the credentials, never into the profile. Any
 * exception along the way is recorded on the incoming model instead of being thrown.
 */
package br.com.selsafen.business.entities.userprofile.rest.handler;

import android.content.Context;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class EditUserProfileHandler implements IRestHandler<ReturnModel> {

    private UserProfileDao userDao;
    private Context context;
    /**
     * Kept from construction because the reply DTO is not read for it; null or empty leaves the
     * stored password as it was.
     */
    private String newPassword;

    public EditUserProfileHandler(final Context context, final UserProfileDao userDao, final String newPassword) {
        this.userDao = userDao;
        this.context = context;
        this.newPassword = newPassword;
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

            // Runs only after the save succeeded, and reads the DTO captured before the payload
            // was replaced by the saved entity.
            persistDTO(userProfileDTO, newPassword);
        } catch (Exception e) {
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.USER_PROFILE_EDIT_PROFILE);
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
        // No profile is stored for that email yet, so the DTO fills a fresh entity.
        if (oldUser == null)
            oldUser = new UserProfile();
        //update user
        return UserWrapper.wrapUserProfileDTO(oldUser, userProfileDTO);
    }

    protected String getEmail() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("USER_EMAIL", "");
    }

    /**
     * Persiste as credenciais do usuário a partir do DTO
     * @param userDTO
     */
    protected void persistDTO(final UserProfileDTO userDTO, String newPassword) {
        UserCredentialsDTO dto = UserTools.getCredentials(context);

        dto.setMail(userDTO.getEmail());
        dto.setUserProfileId(userDTO.getUid());
        dto.setName(userDTO.getName());
        if (newPassword != null && !newPassword.isEmpty())
            dto.setPassword(newPassword);

        UserTools.saveCredentials(context, dto);
    }

}
