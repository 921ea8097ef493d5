/*
 * Drives the login screen: it looks up the screen's views in the fragment's root layout, wires
 * their listeners, and turns clicks and keyboard actions into an email/password login, a Facebook
 * login or a password recovery request. Clicks on the login button, the Facebook button and the
 * recovery label go through onClick, which hands them to the connectivity aspect, and the click
 * handling itself lives in onClickBody. Each click action first checks for system downtime. The
 * login actions then check for a network connection before starting a LoginManager with this
 * helper as its callback. The success and fail callbacks clear stored failed credentials or
 * restore the form, and progressVisibility posts its panel swaps through a Handler.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.authentication.command.RecoveryPasswordCommand;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.EditTextClickListener;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.focuslistener.TextViewFocusChangeListener;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.util.MaskTextWatcher;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.harmonic.context.loginexecutor.LoginManager;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.loginexecutor.processor.FacebookFailProcessor;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the authentication callback for every LoginManager it creates, so success and fail from
 * both login kinds arrive here.
 */
public class LoginViewHelper implements IAuthenticationExecution, IViewHelper, View.OnClickListener {

    /**
     * Built once in the static initializer and reused for every click, so it is set before onClick
     * first runs.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private RelativeLayout relativeParent;
    private RelativeLayout relativeProgress;
    private Button btLogin;
    private Button btLoginFacebook;
    private Button btActiveDebug;
    private EditText editEmail;
    private EditText editPassword;
    private RelativeLayout relativeConteiner;
    private TextView textViewRecovery;
    private ImageView imgLogo;
    private ScrollView scrollView;
    /**
     * Pixel size read from a dimension resource and handed to both focus listeners along with the
     * scroll view.
     */
    private int marginTop;
    /**
     * Bound to the looper of the thread that runs the constructor, so work posted by
     * progressVisibility runs on that thread whatever thread calls it.
     */
    private Handler handler;
    CheatSequenceHelper cheatSequenceHelper;

    private LoginFragment fragment;

    static {
        initJoinPoints();
    }

    // Static join point describing onClick for the connectivity aspect.
    private static void initJoinPoints() {
        // The factory records this class and source name, and makeSJP then describes onClick's
        // signature: declaring class, one View parameter named v, void return.
        Factory factory = new Factory("LoginViewHelper.java", LoginViewHelper.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.login.helper.LoginViewHelper",
                "android.view.View", "v", "", "void"), 151);
    }

	/**
     * Constructor.
     * 
     * @param fragment LoginFragment
     */
    public LoginViewHelper(LoginFragment fragment) {
        // Fails fast on a null fragment, since every later step reads views and resources through
        // it.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.handler = new Handler();
        // Order matters: views must be found before setListeners attaches listeners to them.
        this.findViewsById();
        this.setListeners();
        
    }

    @Override
    public void findViewsById() {
    	// The dimension is cast to int by truncation, e.g. 12.7 px becomes 12.
    	marginTop = (int) fragment.getResources().getDimension(R.dimen.margin_top_edittext_focus);
    	scrollView = (ScrollView) fragment.getRootLayout().findViewById(R.id.sv_root);
        this.imgLogo = (ImageView) fragment.getRootLayout().findViewById(R.id.img_logo);
        this.relativeParent = (RelativeLayout) fragment.getRootLayout().findViewById(R.id.rl_parent);
        this.relativeProgress = (RelativeLayout) fragment.getRootLayout().findViewById(R.id.rl_progress);
        this.relativeConteiner = (RelativeLayout) fragment.getRootLayout().findViewById(R.id.rl_facebook_divider);
        this.btLogin = (Button) fragment.getRootLayout().findViewById(R.id.bt_login);
        this.btLoginFacebook = (Button) fragment.getRootLayout().findViewById(R.id.bt_login_facebook);
        this.btActiveDebug = (Button) fragment.getRootLayout().findViewById(R.id.bt_active_debugger);
        this.editEmail = (EditText) fragment.getRootLayout().findViewById(R.id.edit_email);
        this.editPassword = (EditText) fragment.getRootLayout().findViewById(R.id.edit_password);
        this.textViewRecovery = (TextView) fragment.getRootLayout().findViewById(R.id.txt_label_forget_password);
        // Each field gets its own listener instance built from the same margin and scroll view.
        this.editEmail.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));
        // Only the email field gets this watcher; the password keeps its case.
        this.editEmail.addTextChangedListener(MaskTextWatcher.forceLowerCase(editEmail));
        this.editPassword.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));
    }

    @Override
    public void setListeners() {
    	// Created here because the long-click listener below delegates to it.
    	this.cheatSequenceHelper = new CheatSequenceHelper(fragment);
    	this.btActiveDebug.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				cheatSequenceHelper.onLongClick(v);
				// Returning true consumes the long press, so no normal click follows it.
				return true;
			}
		});
        // The logo gets its own listener holding this helper; the next three views share onClick.
        this.imgLogo.setOnClickListener(new LoginLogoClickListener(this));
        this.btLogin.setOnClickListener(this);
        this.btLoginFacebook.setOnClickListener(this);
        this.textViewRecovery.setOnClickListener(this);
        this.editEmail.setOnClickListener(new EditTextClickListener(fragment));
        this.editPassword.setOnClickListener(new EditTextClickListener(fragment));
        this.editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Login starts on a hardware Enter key or the Done action, but only when the
                // password field v is not empty; e.g. Done on an empty field only hides the
                // keyboard.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (v.getText().length() > 0) {
                        validateExecuteLogin();
                    }
                }

                // Runs for every editor action, including ones that start no login.
                KeyboardManager.hideSoftKeyboard(fragment.getActivity());

                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        // The progress panel starts hidden; progressVisibility(true) swaps it in during a login.
        this.relativeProgress.setVisibility(View.GONE);
    }


    // Runs onClickBody through the connectivity aspect.
    @Override
    public void onClick(View view) {
        try {
            // Packs this object as both target and this, plus the clicked view, into a join point
            // for the aspect.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The array holds the helper, view and join point handed to the closure that
            // onClickAround receives.
            Object[] state = new Object[]{this, view, point};
            connectivity.onClickAround(new LoginViewHelperClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown, checked or not, leaves onClick as it is through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, taking the helper as its first argument and reading its private fields directly; ids
     * other than the three cases do nothing.
     */
    static final void onClickBody(LoginViewHelper helper, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.bt_login_facebook:
            	// Downtime is checked first on each branch, so during downtime only the downtime
            	// dialog appears.
            	if(VersionControlTool.isSystemDowntime()){
            		VersionControlTool.showDowntimeDialog(helper.fragment.getActivity().getSupportFragmentManager());
            	}else{
            		if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
            			FeedbackMessageDialogTools.showFeedbackMessage(helper.fragment.getActivity().getSupportFragmentManager(), AndroidAdapter
            					.getContext().getString(R.string.login_no_connection),
            					null, DialogTypeEnum.INFO);
            		} else {
            			// The helper is the callback, so the outcome of this Facebook login lands
            			// in success or fail below.
            			LoginManager loginManager = new LoginManager(helper.fragment.getActivity(), helper);
            			loginManager.doLoginFacebook();
            			// Shown after the Facebook login starts; fail dismisses it unless the
            			// Facebook token was not found.
            			ProgressDialogManager.getInstance().showDialog(helper.fragment.getActivity(), AndroidAdapter.getContext().getString(R.string.login_facebook_retreive_information));
            		}
            	}
                break;
            case R.id.txt_label_forget_password:
            	if(VersionControlTool.isSystemDowntime()){
            		VersionControlTool.showDowntimeDialog(helper.fragment.getActivity().getSupportFragmentManager());
            	}else{
            		// Read at click time; empty or malformed addresses are rejected in
            		// sendRecoveryMail.
            		String email = helper.editEmail.getText().toString();
            		helper.sendRecoveryMail(email);
            	}
                break;
            case R.id.bt_login:
            	if(VersionControlTool.isSystemDowntime()){
            		VersionControlTool.showDowntimeDialog(helper.fragment.getActivity().getSupportFragmentManager());
            	}else{
            		helper.validateExecuteLogin();
            	}
                break;
        }
    }

    /**
     * Controlls the Login Progress Bar visibility.
     * 
     * @param isProgressVisible - is the Progress Visible.
     */
    public void progressVisibility(final boolean isProgressVisible) {
        // Posted so the view changes run on the handler's thread even when fail is called
        // elsewhere; the two panels always end opposite, one visible and one gone.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isProgressVisible) {
                    relativeProgress.setVisibility(View.VISIBLE);
                    relativeParent.setVisibility(View.GONE);
                } else {
                    relativeProgress.setVisibility(View.GONE);
                    relativeParent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void validateExecuteLogin() {
        // Without a connection only an info dialog appears and the fields are not checked.
        if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
			FeedbackMessageDialogTools.showFeedbackMessage(fragment.getActivity().getSupportFragmentManager(), AndroidAdapter
              .getContext().getString(R.string.login_no_connection),
              null, DialogTypeEnum.INFO);
        } else {
            String email = editEmail.getText().toString();
            String password = editPassword.getText().toString();

            // Email is checked before password, so with both empty only the missing-email message
            // shows.
            if (!br.com.selsafen.harmonic.common.validator.Validator.validateField(email)) {

                // The message is skipped when the activity is no longer running.
                if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                            AndroidAdapter.getContext().getString(R.string.login_email_missing));
                }

            } else if (!br.com.selsafen.harmonic.common.validator.Validator.validateField(password)) {

                if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                            AndroidAdapter.getContext().getString(R.string.login_password_missing));
                }
            } else {
                // Credentials are stored as failed before the attempt; success clears them, so
                // after an unsuccessful login fillSavedUserPasswordFields can refill the fields.
                UserTools.saveFailEmailPassword(AndroidAdapter.getContext(), email, password);
                LoginManager loginManager = new LoginManager(fragment.getActivity(), this);
                loginManager.login(email, password);
                // The progress panel replaces the form until fail switches it back.
                progressVisibility(true);
            }
        }
    }

    @Override
    public void success(ReturnModel returnModel) {
    	// Clears only the failed-credential copy saved by validateExecuteLogin.
    	UserTools.cleanFailCredentials(AndroidAdapter.getContext());
    }

    @Override
    public void offline() {
        //DO NOTHING
    }

    @Override
    public void fail(Exception exception) {
        // When the Facebook token is missing, the progress panel stays shown and the dialog stays
        // up; any other failure restores the form and dismisses the dialog.
        if(FacebookFailProcessor.isFacebookTokenNotFound(exception)) {
            progressVisibility(true);
        } else {
            progressVisibility(false);
            ProgressDialogManager.getInstance().dismiss();
        }
    }

    public void fillSavedUserPasswordFields() {
        UserCredentialsDTO credentialsDTO;

        // Saved credentials win over failed ones; the failed ones are the fallback left by an
        // attempt that never reached success.
        if (UserTools.hasCredentials(AndroidAdapter.getContext())) {
            credentialsDTO = UserTools.getCredentials(AndroidAdapter.getContext());
        } else {
            credentialsDTO = UserTools.getFailCredentials(AndroidAdapter.getContext());
        }

        editEmail.setText(credentialsDTO.getMail());
        editPassword.setText(credentialsDTO.getPassword());
    }

    /**
     * Response method to the button.
     *
     * @param email - address the recovery mail is sent to.
     */
    public void sendRecoveryMail(String email) {
        // Does nothing at all when the activity is not running.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())){

            // The wait dialog is shown before validation, so each rejection branch below dismisses
            // it.
            ProgressDialogManager.getInstance().showDialog(fragment.getActivity(), fragment.getActivity().getString(R.string.aguarde));

	        CommandProxy<RecoveryPasswordCommand, Void> commandProxy;

            // Emptiness is checked first, then format; each failure shows its own message and
            // closes the dialog.
            if(!br.com.selsafen.harmonic.common.validator.Validator.validateField(email)){
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                        AndroidAdapter.getContext().getString(R.string.login_email_missing));
                ProgressDialogManager.getInstance().dismiss();
            }else if(!br.com.selsafen.harmonic.common.validator.Validator.validateEmail(email)){
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null,
                        fragment.getResources().getString(R.string.login_invalid_email));
                ProgressDialogManager.getInstance().dismiss();
            }else {
	
	            try {	//Generating Command Params
		            // The fragment is passed as the command's IRepositoryListener, and the
		            // parameter types are listed in the same order as the constructor arguments.
		            CommandCreatorParams<RecoveryPasswordCommand, Void> params = new CommandCreatorParams.
				            Builder<RecoveryPasswordCommand, Void>().commandClass(RecoveryPasswordCommand.class).
				            commandConstructorParameters(fragment, email).
				            commandConstructorParameterTypes(IRepositoryListener.class, String.class).build();
		
		            //Creating CommandProxy from Factory
		            commandProxy = CommandFactory.createCommandProxy(params);
	
		            //Executing Command
		            commandProxy.execute(AndroidAdapter.getContext());
	
	            } catch (Exception e) {
		            // The dialog closes first, and the error shows only if the activity is still
		            // running.
		            ProgressDialogManager.getInstance().dismiss();
		            if(ActivityUtil.isActivityRunning(fragment.getActivity())){
			            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
		            }
	            }
            }
        }
    }

    public RelativeLayout getRelativeParent() {
        return relativeParent;
    }

    public RelativeLayout getRelativeProgress() {
        return relativeProgress;
    }

    public Button getBtLogin() {
        return btLogin;
    }

    public Button getBtLoginFacebook() {
        return btLoginFacebook;
    }

    public EditText getEditEmail() {
        return editEmail;
    }

    public EditText getEditPassword() {
        return editPassword;
    }

    public RelativeLayout getRelativeConteiner() {
        return relativeConteiner;
    }

    public TextView getTextViewRecovery() {
		return textViewRecovery;
	}

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
