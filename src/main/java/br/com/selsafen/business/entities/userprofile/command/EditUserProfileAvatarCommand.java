/*
 * Uploads a new avatar image for a user profile. The constructor rejects a null profile uid or
 * bitmap. Execute then turns the bitmap into PNG bytes and packs them with the uid into an
 * AvatarDTO. It hands that DTO to an EditUserProfileAvatarRepository set to a
 * RestOnlyRepositoryStrategy, which a RepositoryManager runs, and results go to the listener given
 * at construction.
 */
package br.com.selsafen.business.entities.userprofile.command;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.repository.EditUserProfileAvatarRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class EditUserProfileAvatarCommand extends AbstractCommand<Void, ReturnModel> {

    private String userProfileUid;
    private Bitmap avatarImage;

    /**
     * Both checks run before any field is set, so a rejected argument throws a RuntimeException
     * and no half-built command is returned.
     */
    public EditUserProfileAvatarCommand(IRepositoryListener<ReturnModel> userProfileListener, String userProfileUid, Bitmap avatarImage) throws Exception {
        super(userProfileListener);

        if (userProfileUid == null)
            throw new RuntimeException("userProfileUid is null");

        if (avatarImage == null)
            throw new RuntimeException("avatarImage is null");

        this.userProfileUid = userProfileUid;
        this.avatarImage = avatarImage;
    }

    @Override
    public void execute(Context context, Void incoming) throws Exception {
        // The PNG encoding runs here, on whatever thread calls execute, so a large bitmap costs
        // time before the repository is even built.
        AvatarDTO params = wrapParams();
        EditUserProfileAvatarRepository repository = new EditUserProfileAvatarRepository(this.listener, context);
        // The strategy wraps the same repository instance it is set on.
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

    private AvatarDTO wrapParams() {
        AvatarDTO avatar = new AvatarDTO();
        avatar.setUid(this.userProfileUid);
        avatar.setByteArrayImage(bitmapToByteArray(avatarImage));
        return avatar;
    }

    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100, and the byte count depends
        // only on the bitmap's size and content.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
