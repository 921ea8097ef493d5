/*
 * Shows the sign-up welcome screen: it inflates its layout, hides the host activity's action bar
 * and, on first load, asks a command proxy to fetch the user profile. The fragment passes itself
 * as the command's repository listener, so the result comes back through repositorySuccess or
 * repositoryFail. On success the avatar is downloaded into the helper's image view and the
 * navigation drawer reloads its user data; failures are only logged.
 */
package br.com.selsafen.harmonic.context.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.userprofile.command.GetUserProfileCommand;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.account.util.UserProfileUtil;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.context.signup.helper.SignUpWelcomeViewHelper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.Observable;

@FragmentModel(ignore = true)
public class SignUpWelcomeFragment extends BaseFragment implements IRepositoryListener<ReturnModel> {

    /**
     * Bundle key under which executeFirstLoad reads a saved user name back into the name text
     * field.
     */
    public static final String USER_NAME = "USER_NAME";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootLayout = inflater.inflate(br.com.selsafen.harmonic.R.layout.fragment_signup_welcome, container, false);
        return rootLayout;
    }

    /**
     * Casts the host to BootstrapActivity, so this fragment must be hosted by that activity or a
     * ClassCastException is thrown.
     */
    @Override
    public void initializeView() {

        // Esconder action bar na tela de boas-vindas
        ((BootstrapActivity) this.getActivity()).hideActionBar();

    }

    @Override
    public void executeFirstLoad(final Bundle savedInstanceState) {

        // Replaces any helper that getViewHelper may have created earlier, so the name field and
        // avatar view used below and in repositorySuccess come from this helper.
        viewHelper = new SignUpWelcomeViewHelper(this);

        // The profile request is sent before the saved name is restored; its result is delivered
        // through the listener callbacks, not returned here.
        this.getUserProfile();

        // Recuperar o nome salvo no estado da instancia
        if (savedInstanceState != null) {
            this.getViewHelper().getTextName().setText(savedInstanceState.getString(USER_NAME));
        }

    }

    private void getUserProfile() {

        // Any exception while building or running the command is logged and swallowed, so the
        // welcome screen still shows, just without the avatar.
        try {
            final CommandCreatorParams<GetUserProfileCommand, Void> params = this.buildParams();
            final CommandProxy<GetUserProfileCommand, Void> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName() + " getUserProfile", e);
        }

    }

    @Override
    public void update(final Observable observable, final Object data) {
    }

    @Override
    public void reloadView() {
    }

    @Override
    public SignUpWelcomeViewHelper getViewHelper() {

        // Lazy creation lets callbacks reach a view helper even if they run before
        // executeFirstLoad has set one.
        if (this.viewHelper == null) {
            this.viewHelper = new SignUpWelcomeViewHelper(this);
        }

        return (SignUpWelcomeViewHelper) this.viewHelper;

    }

    @Override
    public void repositorySuccess(final ReturnModel returnModel) {

        // Results of other command types, and a null model, skip the avatar, but the drawer reload
        // below still runs for every successful callback.
        if (returnModel != null && EntityEnums.USER_PROFILE_GET_PROFILE.equals(returnModel.getCommandType())) {

            // The cast relies on the command-type check above.
            final UserProfile userProfile = (UserProfile) returnModel.getPayload();
            UserProfileUtil.downloadAvatar(userProfile, this.getViewHelper().getImgAvatar());

        }

        // Recarregar informacoes de usuario no menu lateral
        NavigationDrawerFragment.getDrawerCurrentInstance().loadUserProfile();

    }

    @Override
    public void repositoryFail(final ReturnModel returnModel) {

        final String tag = this.getClass().getSimpleName() + " repositoryFail user profile";
        // The callback carries only the return model, so null is passed as the error.
        ErrorManager.logError(this.getClass().getSimpleName(), tag, null);

    }

    public CommandCreatorParams<GetUserProfileCommand, Void> buildParams() {
        // The value and type lists line up by position, DatabaseManager then IRepositoryListener;
        // passing this makes the fragment the listener that receives the command's results.
        return new CommandCreatorParams.Builder<GetUserProfileCommand, Void>().commandClass(GetUserProfileCommand.class)
                .commandConstructorParameters(DatabaseManager.getInstance(), this)
                .commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class).build();
    }

}
