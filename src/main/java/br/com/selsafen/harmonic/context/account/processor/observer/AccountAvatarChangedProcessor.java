/*
 * Reloads the avatar when the model sends AVATAR_CHANGED. It clears the image loader caches, shows
 * the image again in the account view, reloads the navigation drawer's profile and then deletes
 * the temporary pictures left by avatar selection.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.common.image.ImageLoaderHelper;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AccountAvatarChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountAvatarChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.AVATAR_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// Both caches are cleared first because the image path is built from the profile id alone.
		// Without this, the loader could serve the earlier picture cached under the same path.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();

		ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper();

		// Credentials are dereferenced without a check, so the avatar event must only be sent
		// after credentials have been set.
		String uri = imageLoaderHelper.getAvatarImagePath(fragment.getModel().getCredentials().getUserProfileId());

		ImageLoader.getInstance().displayImage(uri, fragment.getViewHelper().getImgAvatar());
		
		NavigationDrawerFragment.getDrawerCurrentInstance().loadUserProfile();

		fragment.getAvatarSelectionHelper().deleteTemporaryGalleryPicture();
		fragment.getAvatarSelectionHelper().deleteTemporaryPicture();

		return null;
	}
}
