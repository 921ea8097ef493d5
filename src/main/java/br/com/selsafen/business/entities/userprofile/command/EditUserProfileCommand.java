/*
 * Saves edits to the signed-in user's profile: name, visibility, city, gender and an optional
 * password change. The constructor checks its arguments, keeps the new values and builds a
 * UserProfileDao. Execute then loads the stored profile of the user whose credentials come from
 * the constructor's context and merges the new values into it through UserWrapper. It passes the
 * resulting UserProfileDTO to an EditUserProfileRepository with a RestOnlyRepositoryStrategy. If
 * the DAO could not be created, execute does nothing, because the failure was already sent to the
 * listener.
 */
package br.com.selsafen.business.entities.userprofile.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.repository.EditUserProfileRepository;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditUserProfileCommand extends AbstractCommand<Void, ReturnModel> {

    private UserProfileDao userDao;
    private Context context;
    private String name;
    private VisibilityType visibility;
    private CityDTO city;
    private UserGender gender;
    private String currentPassword;
    private String newPassword;

    /**
     * Only dbManager and context are checked. The profile values, including both passwords, may be
     * null and are passed on to UserWrapper as they are.
     */
    public EditUserProfileCommand(DatabaseManager dbManager, IRepositoryListener<ReturnModel> userProfileListener,
                                  Context context, String name, VisibilityType visibility, CityDTO city,
                                  UserGender gender, String currentPassword, String newPassword) throws Exception {
        super(userProfileListener);

        if (dbManager == null)
            throw new RuntimeException("dbManager is null");

        if (context == null)
            throw new RuntimeException("context is null");

        this.context = context;
        this.name = name;
        this.visibility = visibility;
        this.city = city;
        this.gender = gender;
        this.newPassword = newPassword;
        this.currentPassword = currentPassword;

        // A DAO failure is not thrown. Instead the listener's repositoryFail receives a
        // ReturnModel tagged USER_PROFILE_EDIT_PROFILE during construction, so the caller still
        // gets an object and the listener may hear of the failure before execute is ever called.
        try {
            userDao = new UserProfileDao(dbManager);
        } catch (Exception ex) {
            ReturnModel ret = new ReturnModel();
            ret.setCommandType(EntityEnums.USER_PROFILE_EDIT_PROFILE);
            ret.setException(ex);

            listener.repositoryFail(ret);
        }
    }

    @Override
    public void execute(Context context, Void incoming) throws Exception {
        // The DAO failure was already reported to the listener by the constructor.
        if (userDao == null)
            return;
        UserProfileDTO user = wrapParams();
        // The repository gets the context passed to execute, while wrapParams reads credentials
        // from the context stored by the constructor, and the two may differ.
        EditUserProfileRepository repository = new EditUserProfileRepository(this.listener, userDao, context);
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
        new RepositoryManager<>(repository).process(user);
    }

    private UserProfileDTO wrapParams() throws Exception {
        UserCredentialsDTO credentials = UserTools.getCredentials(this.context);
        // The profile is looked up by its email field matching the mail in the stored credentials,
        // so the edit targets the signed-in user's record.
        UserProfile userProfile = userDao.findByStringField("email", credentials.getMail());
        return UserWrapper.wrapUserProfile(userProfile, name, visibility, city, gender, currentPassword, newPassword);
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
