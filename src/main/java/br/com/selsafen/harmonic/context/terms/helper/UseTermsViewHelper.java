/*
 * Binds the use-terms screen views and handles their clicks. Each click first goes through the
 * around advice of AspectOnClickConnectivity, built by hand from a static join point made once at
 * class load plus a per-click join point; onClickBody then dispatches by view id. Accepting stores
 * the term version and hands control to CheckUseTermHelper, while declining shows a wait dialog
 * and logs out. The views come from the fragment's root layout, so the fragment must already have
 * inflated it.
 */
package br.com.selsafen.harmonic.context.terms.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.manager.CheckUseTermHelper;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.loginexecutor.LogoutManager;
import br.com.selsafen.harmonic.context.terms.fragment.UseTermsFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Helper ViewHolder para o fragment
 *
 */
public class UseTermsViewHelper implements IViewHelper, View.OnClickListener {

    /** Join point estatico do onClick, usado pelo aspecto de conectividade */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /** Fragment */
    private UseTermsFragment fragment;

    private ProgressBar progressBar;
    private TextView tvUseTerms;
    private Button btAccept;
    private Button btNotAccept;

    private TextView txtUseTermsTitle;

    static {
        // Runs once when the class loads, so every click reuses the same static join point part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UseTermsViewHelper.java", UseTermsViewHelper.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.terms.helper.UseTermsViewHelper",
                        "android.view.View", "v", "", "void"), 58);
    }

    /**
     * Construtor recebendo o Fragment acoplado.
     *
     * @param fragment
     */
    public UseTermsViewHelper(UseTermsFragment fragment) {
        // Rejects a null fragment before any view lookup touches it.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        // Views are looked up before listeners are set, because setListeners calls methods on the
        // buttons found here.
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {
        progressBar = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_signup_terms_loading);
        tvUseTerms = (TextView) fragment.getRootLayout().findViewById(R.id.txt_terms);
        txtUseTermsTitle = (TextView) fragment.getRootLayout().findViewById(R.id.txt_terms_title);
        btNotAccept = (Button) fragment.getRootLayout().findViewById(R.id.bt_not_accept);
        btAccept = (Button) fragment.getRootLayout().findViewById(R.id.bt_accept);
    }

    @Override
    public void setListeners() {

        btAccept.setOnClickListener(this);
        btNotAccept.setOnClickListener(this);

        // The title also listens for clicks, but onClickBody acts on it only when the app context
        // is debuggable.
        txtUseTermsTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // O clique passa pelo aspecto que verifica a conectividade antes de executar
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The state array carries the helper, the view and the join point, the same three
            // values that onClickBody takes.
            Object[] state = {this, v, point};
            connectivity.onClickAround(new UseTermsViewHelperOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The advice may throw any Throwable, which is rethrown unchanged; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(UseTermsViewHelper helper, View v, JoinPoint point) {

        switch (v.getId()) {
        case R.id.bt_accept:
            helper.acceptClick();
            break;
        case R.id.bt_not_accept:
            // The wait dialog is shown on the fragment's activity before logout starts.
            ProgressDialogManager.getInstance().showDialog(helper.fragment.getActivity(),
                    helper.fragment.getActivity().getString(R.string.aguarde));
            new LogoutManager(helper.fragment.getActivity()).logout();
            break;
        case R.id.txt_terms_title:
            if (DeviceUtil.isDebuggable(AndroidAdapter.getContext())) {
                // When the app context is debuggable, a click on the title accepts the terms just
                // like the accept button.
                helper.acceptClick();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Clique do botao aceitar
     */
    private void acceptClick() {
        Context context = AndroidAdapter.getContext();
        // The version that is saved and sent to version control is read from the term currently
        // held in the model.
        UserTools.saveAcceptedUseTermVersion(context, fragment.getModel().getUseTermVO().getVersion());
        (new CheckUseTermHelper()).updateUseTermsVersionControl(fragment.getModel().getUseTermVO().getVersion());
        (new CheckUseTermHelper()).defaultExecution(fragment.getActivity());
    }

    /**
     * Gets the progress bar.
     *
     * @return the progressBar
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Gets the Use Terms.
     *
     * @return use terms
     */
    public TextView getTvUseTerms() {
        return tvUseTerms;
    }

    /**
     * Gets the button accept.
     *
     * @return the button accept
     */
    public Button getBtAccept() {
        return btAccept;
    }

    /**
     * Gets the button not accept.
     *
     * @return the button not accept
     */
    public Button getBtNotAccept() {
        return btNotAccept;
    }

    /**
     * Relanca qualquer Throwable sem declara-lo.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable, checked or not,
        // propagates without being wrapped.
        throw (T) thrown;
    }
}
