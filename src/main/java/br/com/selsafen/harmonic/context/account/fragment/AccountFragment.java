/*
 * Runs the account screen: it loads the user profile, edits name, visibility, city, gender and
 * password, changes the avatar through a camera or gallery pick followed by a crop, and binds or
 * unbinds a Facebook login. Each server action is built as a command through CommandFactory with
 * this fragment as its IRepositoryListener, so results return to repositorySuccess or
 * repositoryFail. Those hand the ReturnModel to a MatchProcessor over the repository processor
 * list, while Observable updates use a second list and run on the handler. Form values come from
 * AccountViewHelper and the AccountModel, and the shared progress dialog covers requests and is
 * dismissed when they fail.
 */
package br.com.selsafen.harmonic.context.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.bo.user.authentication.command.BindOAuthCommand;
import br.com.selsafen.business.bo.user.authentication.command.UnbindOAuthCommand;
import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.userprofile.command.EditUserProfileAvatarCommand;
import br.com.selsafen.business.entities.userprofile.command.EditUserProfileCommand;
import br.com.selsafen.business.entities.userprofile.command.GetUserProfileCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.facebook.FacebookLoginHelper;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.validator.Validator;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.helper.AccountViewHelper;
import br.com.selsafen.harmonic.context.account.helper.AvatarSelectionHelper;
import br.com.selsafen.harmonic.context.account.manager.AccountProcessorManager;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.harmonic.context.account.util.UserProfileUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.io.File;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.account.model.AccountModel")
public class AccountFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel>{
    /**
     * Holds the processor built for the most recent result, update or reload; a new one is created
     * each time.
     */
    private MatchProcessor matchProcessor;
    private KeyboardManager keyboardManager;
    private AvatarSelectionHelper avatarSelectionHelper;
    /**
     * Processors matched against ReturnModel results from commands; filled in initializeView, so
     * results arriving before that have no list to match.
     */
    private List<IMatchProcessor> processorRepositoryList;
    /**
     * Processors matched against Observable update data; also filled in initializeView.
     */
    private List<IMatchProcessor> processorUpdateList;
    /**
     * Avatar source chooser, built on the first callDialog and reused afterwards.
     */
    private AlertDialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_account, container, false);
        // The helper is created with the view so onActivityResult and the avatar dialog can use
        // it; onDestroy deletes its temporary picture and clears it.
        avatarSelectionHelper = new AvatarSelectionHelper(this);
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on each resume and removed in onDetach, so the listener is paired with the
        // fragment being attached.
        getViewHelper().addGlobalLayoutListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getViewHelper().removeGlobalLayoutListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the camera picture left on disk by an unfinished or finished avatar change
        // before the helper is dropped.
        avatarSelectionHelper.deleteTemporaryPicture();
        avatarSelectionHelper = null;
    }

    public AccountModel getModel() {
        // Casts the model created from the FragmentModel annotation on this class, which names
        // AccountModel.
        return (AccountModel) getFragmentModel();
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // Builds the view helper and both processor lists before any command can report back, then
        // wires the keyboard manager to the root view so it can manage the soft keyboard for the
        // form.
        viewHelper = new AccountViewHelper(this);
        processorRepositoryList = AccountProcessorManager.getRepositoryProcessors(this);
        processorUpdateList = AccountProcessorManager.getObserverProcessors(this);
        keyboardManager = new KeyboardManager(getActivity());
        keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.account);
    }

    @Override
    public void reloadView() {
        // Reload uses its own processor list, separate from the repository and update lists, to
        // redraw the view from the model already held.
        final List<IMatchProcessor> reloadList = AccountProcessorManager.getReloadProcessors(this);
        // The view helper and keyboard manager are rebuilt because the views they wrap may have
        // been recreated.
        viewHelper = new AccountViewHelper(this);
        keyboardManager = new KeyboardManager(getActivity());
        keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));

        // Credentials present means the profile was already loaded, so the view is redrawn from
        // the model with no data; otherwise the profile is fetched again as on the first load.
        if (getModel().getCredentials() != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    matchProcessor = new MatchProcessor(null, reloadList);
                    matchProcessor.processAll();
                }
            });
        } else {
            doGetUserProfile();
        }
    }

    @Override
    public void executeFirstLoad(Bundle args) {
        doGetUserProfile();
    }

    @Override
    public void update(Observable observable, final Object data) {
        // The base class decides whether this data is relevant; only then is the view helper
        // rebuilt and the update list matched, on the handler's thread.
        if(super.canUpdate(data)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    viewHelper = new AccountViewHelper(AccountFragment.this);
                    matchProcessor = new MatchProcessor(data, processorUpdateList);
                    matchProcessor.process();
                }
            });
        }
    }

    @Override
    public void repositorySuccess(ReturnModel r) {
        matchProcessor = new MatchProcessor(r, processorRepositoryList);
        // The success handler does not dismiss the progress dialog itself; that is left to the
        // processors matched here.
        matchProcessor.process();
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        // The dialog is dismissed first, then the same repository processors run so failures are
        // matched just like successes.
        ProgressDialogManager.getInstance().dismiss();
        new MatchProcessor(r, processorRepositoryList).process();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker and crop activities are ignored; only RESULT_OK reaches the
        // request codes below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picture taken with the camera
                case 1:
                    // The crop of the camera picture reports back with request code 2.
                    avatarSelectionHelper.doCrop(avatarSelectionHelper.getUriCameraPicture(), 2);

                    break;
                // camera picture cropped
                case 2:
                    File fileCamera = null;
                    // The camera URI may be absent, in which case only the bitmap returned in the
                    // crop extras can be used.
                    if (getAvatarSelectionHelper().getUriCameraPicture() != null){
                        fileCamera = new File(getAvatarSelectionHelper().getUriCameraPicture().getPath());
                    }

                    // The crop result is taken from the bitmap in the "data" extra when present,
                    // otherwise from the picture file on disk; with neither, the temporary picture
                    // is deleted and a toast reports the failure.
                    if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                        ProgressDialogManager.getInstance().showDialog(getActivity(), getString(R.string.aguarde));
                        Bitmap avatar = (Bitmap) data.getExtras().get("data");
                        doEditUserProfile(avatar);
                    } else if (fileCamera != null && fileCamera.exists()) {
                        ProgressDialogManager.getInstance().showDialog(getActivity(), getString(R.string.aguarde));
                        Bitmap avatar = BitmapFactory.decodeFile(fileCamera.getAbsolutePath());
                        doEditUserProfile(avatar);
                    } else {
                        avatarSelectionHelper.deleteTemporaryPicture();
                        Toast.makeText(AndroidAdapter.getContext(),
                                AndroidAdapter.getContext().getString(R.string.account_avatar_crop_fail), Toast.LENGTH_SHORT).show();
                    }

                    break;
                // picture chosen from the gallery
                case 3:
                    // The gallery URI is resolved by the helper; a null result means no usable
                    // picture, so the temporary gallery copy is removed and the crop is skipped.
                    Uri uriGallery = avatarSelectionHelper.resolveUri(data.getData());
                    if(uriGallery != null) {
                        // The crop of the gallery picture reports back with request code 4.
                        avatarSelectionHelper.doCrop(uriGallery, 4);
                    } else {
                        avatarSelectionHelper.deleteTemporaryGalleryPicture();
                        Toast.makeText(AndroidAdapter.getContext(),
                                AndroidAdapter.getContext().getString(R.string.account_avatar_crop_fail), Toast.LENGTH_SHORT).show();
                    }

                    break;
                // gallery picture cropped
                case 4:
                    File fileGallery = null;
                    if (getAvatarSelectionHelper().getUriTmpGallery() != null){
                        fileGallery = new File(getAvatarSelectionHelper().getUriTmpGallery().getPath());
                    }

                    // Same order as the camera crop: extras bitmap first, then the temporary
                    // gallery file, else cleanup and a toast.
                    if(data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                        ProgressDialogManager.getInstance().showDialog(getActivity(), getString(R.string.aguarde));
                        Bitmap avatar = (Bitmap) data.getExtras().get("data");
                        doEditUserProfile(avatar);
                    } else if(fileGallery != null && fileGallery.exists()) {
                        ProgressDialogManager.getInstance().showDialog(getActivity(), getString(R.string.aguarde));
                        Bitmap avatar = BitmapFactory.decodeFile(fileGallery.getAbsolutePath());
                        doEditUserProfile(avatar);
                    } else {
                        avatarSelectionHelper.deleteTemporaryGalleryPicture();
                        Toast.makeText(AndroidAdapter.getContext(),
                                AndroidAdapter.getContext().getString(R.string.account_avatar_crop_fail), Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    public void cleanPasswordFields() {
        getViewHelper().cleanPasswordFields();
    }

    @Override
    public AccountViewHelper getViewHelper() {
        // Created lazily so callers before initializeView or after a reset still get a helper.
        if(viewHelper == null){
            viewHelper = new AccountViewHelper(this);
        }
        return (AccountViewHelper) viewHelper;
    }

    public void callDialog() {
        // Built only once; later calls show the same dialog.
        if(dialog == null) {
            dialog = initDialog();
        }

        dialog.show();
    }

    /**
     * Sends the cropped avatar for the profile id in the loaded credentials; the caller has
     * already shown the progress dialog, so the catch dismisses it and shows an error only while
     * the activity is still running.
     */
    private void doEditUserProfile(Bitmap avatar){
        try {
            CommandCreatorParams<EditUserProfileAvatarCommand, Void> params =
                    new CommandCreatorParams.Builder<EditUserProfileAvatarCommand, Void>()
                            .commandClass(EditUserProfileAvatarCommand.class)
                            .commandConstructorParameters(this, getModel().getCredentials().getUserProfileId(), avatar)
                            .commandConstructorParameterTypes(IRepositoryListener.class, String.class, Bitmap.class)
                            .build();

            CommandProxy<EditUserProfileAvatarCommand, Void> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtil.isActivityRunning(getActivity())) getErrorManager().showDefaultErrorMessage(getActivity(), e);
        }
    }

    private void doGetUserProfile(){
        // Shows the wait dialog before the profile request; its result arrives in
        // repositorySuccess or repositoryFail.
        ProgressDialogManager.getInstance().showDialog(getActivity(),
                AndroidAdapter.getContext().getString(R.string.aguarde));

        // The parameters are built outside the try so the catch can pass them to
        // registerCommandError together with the exception.
        CommandCreatorParams<GetUserProfileCommand, Void> params =
                new CommandCreatorParams.Builder<GetUserProfileCommand, Void>()
                        .commandClass(GetUserProfileCommand.class)
                        .commandConstructorParameters(DatabaseManager.getInstance(), this)
                        .commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class)
                        .build();

        try {
            CommandProxy<GetUserProfileCommand, Void> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            getErrorManager().registerCommandError(this, params, e);
        }
    }

    /**
     * The command takes the edited fields plus both passwords; empty password strings are passed
     * through when no password change was requested.
     */
    private void doUpdateProfile(String name, VisibilityType visibility, CityDTO city, UserGender gender,
                                 String currentPassword, String newPassword) {
        try {
            CommandCreatorParams<EditUserProfileCommand, Void> params =
                    new CommandCreatorParams.Builder<EditUserProfileCommand, Void>()
                        .commandClass(EditUserProfileCommand.class)
                        .commandConstructorParameters(DatabaseManager.getInstance(), this, getActivity(),
                                name, visibility, city, gender, currentPassword, newPassword)
                        .commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class, Context.class,
                                String.class, VisibilityType.class, CityDTO.class, UserGender.class, String.class, String.class)
                        .build();

            CommandProxy<EditUserProfileCommand, Void> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            // A failure while building or starting the command closes the wait dialog opened by
            // saveChanges.
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtil.isActivityRunning(getActivity())) getErrorManager().showDefaultErrorMessage(getActivity(), e);
        }
    }

    public void doBindFacebook() {
        // Handles the Facebook graph lookup; with both a user and a session it binds the account
        // using the Facebook user id and session access token, otherwise it closes the dialog and
        // shows the Facebook login message.
        FacebookLoginHelper.GraphListener listenerGraph =
                new FacebookLoginHelper.GraphListener() {
                    @Override
                    public void onRetrieve(GraphUser graphUser, Session session) {
                        if(graphUser != null && session != null) {
                            try {
                                CommandCreatorParams<BindOAuthCommand, Void> params =
                                        new CommandCreatorParams.Builder<BindOAuthCommand, Void>()
                                                .commandClass(BindOAuthCommand.class)
                                                .commandConstructorParameters(AccountFragment.this, graphUser.getId(), session.getAccessToken(), OAuthType.FACEBOOK)
                                                .commandConstructorParameterTypes(IRepositoryListener.class, String.class, String.class, OAuthType.class)
                                                .build();

                                CommandProxy<BindOAuthCommand, Void> command = CommandFactory.createCommandProxy(params);
                                command.execute(AndroidAdapter.getContext());
                            } catch (Exception e) {
                                ProgressDialogManager.getInstance().dismiss();
                                if (ActivityUtil.isActivityRunning(getActivity())) getErrorManager().showDefaultErrorMessage(getActivity(), e);
                            }
                        } else {
                            try {
                                ProgressDialogManager.getInstance().dismiss();
                                if (ActivityUtil.isActivityRunning(getActivity())) {
                                    getErrorManager().showDefaultErrorMessage(getActivity(),
                                            null, getString(R.string.signup_form_facebook_login_problem));
                                }
                            } catch (Exception e) {
                                ProgressDialogManager.getInstance().dismiss();
                                if (ActivityUtil.isActivityRunning(getActivity())) getErrorManager().showDefaultErrorMessage(getActivity(), e);
                            }
                        }
                    }

                    @Override
                    public void onError(SessionState state, Exception exception) {
                        ProgressDialogManager.getInstance().dismiss();
                        if (ActivityUtil.isActivityRunning(getActivity())) {
                            getErrorManager().showDefaultErrorMessage(getActivity(), exception,
                                    getString(R.string.signup_form_facebook_login_problem));
                        }
                    }
                };

        FacebookLoginHelper.SessionListener sessionListener =
                new FacebookLoginHelper.SessionListener() {
                    // A session alone is not acted on; the bind starts only from the graph
                    // listener.
                    @Override
                    public void onRetrieve(Session session) {

                    }

                    @Override
                    public void onError(SessionState state, Exception exception) {
                        ProgressDialogManager.getInstance().dismiss();
                        if (ActivityUtil.isActivityRunning(getActivity())) {
                            getErrorManager().showDefaultErrorMessage(getActivity(), exception,
                                    getString(R.string.signup_form_facebook_login_problem));
                        }
                    }
                };

        FacebookLoginHelper facebookLoginHelper = new FacebookLoginHelper(getActivity(), sessionListener, listenerGraph);
        // Starts the Facebook login and graph request; the result comes back through the two
        // listeners above.
        facebookLoginHelper.getUserGraph();
    }

    public void doUnbindFacebook(){
        try {
            // Unbinding needs only the listener and the OAuth type; the result goes to the
            // repository callbacks.
            CommandCreatorParams<UnbindOAuthCommand, Void> params =
                    new CommandCreatorParams.Builder<UnbindOAuthCommand, Void>()
                            .commandClass(UnbindOAuthCommand.class)
                            .commandConstructorParameters(this, OAuthType.FACEBOOK)
                            .commandConstructorParameterTypes(IRepositoryListener.class, OAuthType.class)
                            .build();

            CommandProxy<UnbindOAuthCommand, Void> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            if (ActivityUtil.isActivityRunning(getActivity())) getErrorManager().showDefaultErrorMessage(getActivity(), e);
        }
    }

    public void saveChanges() {
        ProgressDialogManager.getInstance().showDialog(getActivity(), getString(R.string.aguarde));

        // Text fields are read from the view, while visibility, gender and city come from the
        // model, where the view stores the user's choices.
        String name = getViewHelper().getEditName().getText().toString();
        String currentPassword = getViewHelper().getEditCurrentPassword().getText().toString();
        String newPassword = getViewHelper().getEditNewPassword().getText().toString();
        String confirmNewPassword = getViewHelper().getEditConfirmNewPassword().getText().toString();
        VisibilityType visibility = getModel().getVisibility();
        UserGender gender = getModel().getGender();
        CityDTO city = getModel().getCityDTO();

        // True when some but not all three password fields are filled. Example: current "abc", new
        // and confirm empty matches the first clause; all three empty or all three filled match
        // none.
        if((!currentPassword.isEmpty() && (newPassword.isEmpty() || confirmNewPassword.isEmpty())) ||
                (!newPassword.isEmpty() && (currentPassword.isEmpty() || confirmNewPassword.isEmpty())) ||
                (!confirmNewPassword.isEmpty() && (newPassword.isEmpty() || currentPassword.isEmpty()))){
            ProgressDialogManager.getInstance().dismiss();
            FeedbackMessageDialogTools.showFeedbackMessage(getActivity().getSupportFragmentManager(),
                    AndroidAdapter.getContext().getString(R.string.account_user_profile_fill_all_password_fields),
                    null, DialogTypeEnum.INFO);
        } else if (!newPassword.isEmpty() && !validateChangePasswordFields(getModel().getCredentials(),
                currentPassword, newPassword, confirmNewPassword)) {
            ProgressDialogManager.getInstance().dismiss();
        } else {
            // The confirm value is stored on the model and sent as the new password, so
            // isProfileChanged can count a password change as a change; it is empty when no
            // password was typed.
            getModel().setNewPassword(confirmNewPassword);
            // When nothing differs from the loaded profile no request is sent and an info message
            // is shown instead.
            if(UserProfileUtil.isProfileChanged(getModel())){
                doUpdateProfile(name, visibility, city, gender, currentPassword, confirmNewPassword);
            } else {
                ProgressDialogManager.getInstance().dismiss();
                FeedbackMessageDialogTools.showFeedbackMessage(getActivity().getSupportFragmentManager(),
                        AndroidAdapter.getContext().getString(R.string.account_user_profile_not_change),
                        null, DialogTypeEnum.INFO);
            }
        }
    }

    /**
     * Returns true only when the current password matches, the new one passes the size check and
     * the confirm value passes comparePassword; each failing step shows its own message and leaves
     * the result false.
     */
    private boolean validateChangePasswordFields(UserCredentialsDTO dto, String password,
                                                 String newPassword, String confirmNewPassword) {
        boolean validatedPassword = false;

        // A non-empty current password is accepted when it equals the stored password or when the
        // credentials hold no stored password.
        if(password != null && !password.isEmpty() && (dto.getPassword() == null || password.equals(dto.getPassword()))){
            if (!Validator.validatePasswordSize(newPassword)) {
                if (ActivityUtil.isActivityRunning(getActivity())) {
                    getErrorManager().showDefaultErrorMessage(getActivity(), null,
                            getString(R.string.signup_form_password_size));
                }
            } else if (!Validator.comparePassword(newPassword, confirmNewPassword)) {
                getErrorManager().showDefaultErrorMessage(getActivity(), null,
                        getString(R.string.account_new_password_mismatch));
            } else {
                validatedPassword = true;
            }
        } else {
            if (ActivityUtil.isActivityRunning(getActivity())) {
                getErrorManager().showDefaultErrorMessage(getActivity(), null,
                        getString(R.string.account_old_password_mismatch));
            }
        }

        return validatedPassword;
    }

    private AlertDialog initDialog(){
        Context context = AndroidAdapter.getContext();
        // The item order sets the click index: 0 is the camera entry and 1 the gallery entry.
        String[] items = {context.getString(R.string.account_avatar_take_camera),
                context.getString(R.string.account_avatar_take_gallery)};

        ListAdapter adapter = new ArrayAdapter<String>(context,
                R.layout.dialog_avatar_change_item, items);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(context.getString(R.string.account_avatar_select_image));
        alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens the camera picker (result code 1); any other index opens the
                // gallery picker (result code 3).
                if(which == 0) {
                    avatarSelectionHelper.pickFromCameraIntent();

                } else {
                    avatarSelectionHelper.pickFromGalleryIntent();
                }
            }
        });

        return alertDialog.create();
    }

    /**
     * Used in onActivityResult to read the camera and gallery URIs; returns null after onDestroy.
     */
    public AvatarSelectionHelper getAvatarSelectionHelper() {
        return avatarSelectionHelper;
    }
}
