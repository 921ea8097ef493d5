/*
 * Login screen fragment that inflates its layout, wires a LoginViewHelper and keyboard handling,
 * and forwards repository results to a list of processors. initializeView builds the helper, sets
 * up the keyboard on the root view and gets the processor list from LoginProcessorManager. Both
 * repository callbacks then run a MatchProcessor over the result with that list. onResume and
 * onStop switch the window's soft-input mode, so resizing applies only while this screen is
 * active.
 */
package br.com.selsafen.harmonic.context.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.login.helper.LoginViewHelper;
import br.com.selsafen.harmonic.context.login.manager.LoginProcessorManager;
import br.com.selsafen.harmonic.context.login.model.LoginModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;

import java.util.List;

@FragmentModel(path = "br.com.selsafen.harmonic.context.login.model.LoginModel")
public class LoginFragment extends BaseFragmentErrorSupport implements IRepositoryListener<ReturnModel> {

    private KeyboardManager keyboardManager;

    private MatchProcessor matchProcessor;

    /**
     * Filled in initializeView. The repository callbacks pass it to MatchProcessor, so a result
     * arriving before that would hand over null.
     */
    private List<IMatchProcessor> processorRepositoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_login, container, false);
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset to ADJUST_NOTHING in onStop, so the resize mode lasts only from resume until this
        // fragment stops.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getViewHelper().fillSavedUserPasswordFields();

        getViewHelper().progressVisibility(false);

        // The keyboard is hidden only when neither a progress indicator nor a dialog is up, so it
        // is left alone while either is showing.
        if (!ProgressDialogManager.getInstance().isProgressVisible() && !DialogManager.getInstance().isDialogVisible()) {
            KeyboardManager.hideSoftKeyboard(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void initializeView() {
        ((BootstrapActivity) getActivity()).hideActionBar();

        viewHelper = new LoginViewHelper(this);

        keyboardManager = new KeyboardManager(getActivity());
        keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));

        // Obtained once with this fragment as argument and reused for every later repository
        // result.
        processorRepositoryList = new LoginProcessorManager().getRepositoryRecoveryProcessors(this);
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {

    }

    @Override
    public void reloadView() {

    }

    @Override
    public LoginViewHelper getViewHelper() {
        // Created lazily so a helper exists even if this getter is reached before initializeView
        // has assigned one.
        if (viewHelper == null) {
            viewHelper = new LoginViewHelper(this);
        }
        return (LoginViewHelper) viewHelper;
    }

    public LoginModel getModel() {
        // The cast matches the LoginModel class named in the FragmentModel annotation.
        return (LoginModel) getFragmentModel();
    }

    @Override
    public void repositorySuccess(ReturnModel returnModel) {
        matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
        matchProcessor.process();
    }

    @Override
    public void repositoryFail(ReturnModel returnModel) {
        // Failures go through the same processors as successes. Telling them apart is left to the
        // processors and the returned model.
        matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
        matchProcessor.process();
    }

}
