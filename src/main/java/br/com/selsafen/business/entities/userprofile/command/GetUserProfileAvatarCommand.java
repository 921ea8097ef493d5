/*
 * Requests a user's avatar image by profile uid and avatar path, optionally at a given width and
 * height. The constructor rejects a null uid or path. Execute has UserWrapper pack all four values
 * into IncomingParameters holding an AvatarDTO, then runs a GetUserProfileAvatarRepository with a
 * RestOnlyRepositoryStrategy through a RepositoryManager. Results go to the listener given at
 * construction.
 */
package br.com.selsafen.business.entities.userprofile.command;

import android.content.Context;

import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.repository.GetUserProfileAvatarRepository;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GetUserProfileAvatarCommand extends AbstractCommand<Void, ReturnModel> {

    private String userProfileUid;
    private String avatarPath;
    private String avatarWidth;
    private String avatarHeight;

    /**
     * Width and height stay strings and are not checked, so null or non-numeric sizes reach
     * UserWrapper unchanged.
     */
    public GetUserProfileAvatarCommand(IRepositoryListener<ReturnModel> userProfileListener, String userProfileUid, String avatarPath, String avatarWidth, String avatarHeight) throws Exception {
        super(userProfileListener);

        if (userProfileUid == null)
            throw new RuntimeException("userProfileUid is null");

        if (avatarPath == null)
            throw new RuntimeException("avatarPath is null");

        this.userProfileUid = userProfileUid;
        this.avatarPath = avatarPath;
        this.avatarWidth = avatarWidth;
        this.avatarHeight = avatarHeight;
    }

    @Override
    public void execute(Context context, Void incoming) throws Exception {
        IncomingParameters<AvatarDTO> params = UserWrapper.wrapAvatarIncomingParams(userProfileUid, avatarPath, avatarWidth, avatarHeight);
        GetUserProfileAvatarRepository repository = new GetUserProfileAvatarRepository(this.listener, context);
        // The strategy is set before process is called, so the repository already has it when the
        // manager runs.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
        new RepositoryManager<>(repository).process(params);
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
