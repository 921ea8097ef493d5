/*
 * Handles PROFILE_CHANGED, which setCurrentProfile sends, by handing the current profile and the
 * account avatar view to UserProfileUtil.downloadAvatar.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.harmonic.context.account.util.UserProfileUtil;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountImageChangedProcessor implements IMatchProcessor {

	private AccountFragment fragment;

	public AccountImageChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.PROFILE_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// The profile is passed on without a null check, including when setCurrentProfile was
		// called with null.
		final UserProfile userProfile = fragment.getModel().getCurrentProfile();

		UserProfileUtil.downloadAvatar(userProfile, fragment.getViewHelper().getImgAvatar());

		return null;
	}
}
