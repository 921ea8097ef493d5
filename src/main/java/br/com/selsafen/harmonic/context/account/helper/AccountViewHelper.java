package br.com.selsafen.harmonic.context.account.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.business.bo.user.dto.StateDTO;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.EditTextClickListener;
import br.com.selsafen.harmonic.common.focuslistener.TextViewFocusChangeListener;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.util.CityAdapter;
import br.com.selsafen.harmonic.context.account.util.StateUtil;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @see IViewHelper
 * @see View.OnClickListener
 * @see ViewTreeObserver.OnGlobalLayoutListener
 * @see View.OnTouchListener
 */
public class AccountViewHelper
        implements
        IViewHelper,
        View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        View.OnTouchListener {

    /* Ponto de juncao do onClick usado pelo aspecto de conectividade */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private TextView txtName;
    private TextView txtCustumerId;
    private TextView txtEmail;
    private EditText editName;
    private EditText editCurrentPassword;
    private EditText editNewPassword;
    private EditText editConfirmNewPassword;
    private Button btSwitchMale;
    private Button btSwitchFemale;
    private Button btSwitchPublic;
    private Button btSwitchPrivate;
    private Button btChangeAvatar;
    private Button btAssociateFacebook;
    private Button btSave;
    private List<Button> groupSwitchGender;
    private List<Button> groupSwitchProfileType;
    private ImageView imgAvatar;
    private ScrollView scrollView;
    private ViewTreeObserver vto;
    private AutoCompleteTextView editAutoCompleteCity;
    private Spinner spinnerState;

    /* adapter do spinner do estado */
    private ArrayAdapter<StateDTO> stateAdapter;
    /* Fragment manipulated | Manipulado pelo Helper */
    AccountFragment fragment;
    private Handler handler;

    static {
        // Runs once when the class loads, so the join point exists before any click reaches
        // onClick.
        initStaticParts();
    }

    /**
     * Cria o ponto de juncao estatico do onClick
     */
    private static void initStaticParts() {
        // This description of onClick (file, owning class, parameter type and name, return type)
        // is what the connectivity aspect sees. If onClick is renamed or its parameters change,
        // this description no longer matches.
        Factory factory = new Factory("AccountViewHelper.java", AccountViewHelper.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.account.helper.AccountViewHelper",
                        "android.view.View", "v", "", "void"), 356);
    }

    /**
     * Construtor principal
     *
     * @param fragment Fragment que sera manipulada pelo ViewHelper
     */
    public AccountViewHelper(AccountFragment fragment) {
        // Fails at once on a null fragment, because every later step reaches views and the model
        // through it.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;

        // Bound to the Looper of the thread that builds the helper, so posted work runs on that
        // thread. The constructor needs a thread with a Looper.
        this.handler = new Handler();

        // The order matters. Views must be looked up before the switch groups and listeners use
        // them; otherwise those steps read null fields.
        this.findViewsById();
        this.initSwitchGroups();
        this.setListeners();
    }

    /**
     * Incializa todas variaveis
     */
    @Override
    public void findViewsById() {
        // Every lookup goes through the fragment's root layout, so that layout must already be
        // inflated. An id missing from it leaves the field null, and listener setup then throws.
        this.btSwitchMale = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_male);
        this.btSwitchFemale = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_female);
        this.btSwitchPrivate = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_private);
        this.btSwitchPublic = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_public);
        this.btChangeAvatar = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_change_avatar);
        this.btAssociateFacebook = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_associate_facebook);
        this.btSave = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_save);
        this.imgAvatar = (ImageView) this.fragment.getRootLayout().findViewById(R.id.img_avatar_account);
        this.txtCustumerId = (TextView) this.fragment.getRootLayout().findViewById(R.id.txt_customer_id);
        this.txtName = (TextView) this.fragment.getRootLayout().findViewById(R.id.txt_name);
        this.txtEmail = (TextView) this.fragment.getRootLayout().findViewById(R.id.txt_email);
        this.editAutoCompleteCity = (AutoCompleteTextView) this.fragment.getRootLayout().findViewById(R.id.edit_city);
        this.editConfirmNewPassword = (EditText) this.fragment.getRootLayout().findViewById(R.id.edit_confirm_new_password);
        this.editCurrentPassword = (EditText) this.fragment.getRootLayout().findViewById(R.id.edit_current_password);
        this.editName = (EditText) this.fragment.getRootLayout().findViewById(R.id.edit_name);
        this.editNewPassword = (EditText) this.fragment.getRootLayout().findViewById(R.id.edit_new_password);
        this.spinnerState = (Spinner) this.fragment.getRootLayout().findViewById(R.id.spinner_state);
        // The observer is taken once. Adding and removing the global layout listener both go
        // through this same instance.
        this.vto = this.fragment.getRootLayout().getViewTreeObserver();
        this.scrollView = (ScrollView) this.fragment.getRootLayout().findViewById(R.id.sv_root_account);
    }

    /**
     * Serve para iniciar os botoes laterais de cada grupo de acao
     */
    private void initSwitchGroups() {
        // Each group holds the two buttons of one choice. switcher keeps one of them selected.
        this.groupSwitchGender = new ArrayList<>();
        this.groupSwitchGender.add(this.btSwitchFemale);
        this.groupSwitchGender.add(this.btSwitchMale);

        this.groupSwitchProfileType = new ArrayList<>();
        this.groupSwitchProfileType.add(this.btSwitchPrivate);
        this.groupSwitchProfileType.add(this.btSwitchPublic);
    }

    /**
     * Deixa como selected apenas o botao tocado e desseleciona os outros botoes do grupo
     *
     * @param group  Lista com todos botoes laterais que estao no mesmo container
     * @param button Botao pressionado pelo usuario que deve ser mantido ativo
     */
    public void switcher(List<Button> group, Button button) {
        // A null or empty group does nothing. Buttons are compared by reference, so a button
        // outside the group leaves every member deselected.
        if (group != null && !group.isEmpty()) {
            for (Button b : group) {
                b.setSelected(b == button);
            }
        }
    }

    /**
     * Limpa os campos de trocar senha (current, new and confirm)
     */
    public void cleanPasswordFields() {
        // Posted, not run inline, so the fields are cleared on the handler's thread. The clearing
        // happens after this method returns.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                editCurrentPassword.setText("");
                editNewPassword.setText("");
                editConfirmNewPassword.setText("");
            }
        });
    }

    /**
     * Seta o adapter do autocomplete da cidade
     *
     * @param list Lista de cidades
     */
    public void setCityAdapter(List<CityDTO> list) {
        // The same adapter is also stored in the model, so dataChangedAdapter can later refill it
        // in place.
        CityAdapter adap = new CityAdapter(this.fragment.getActivity(),
                R.layout.fragment_account_spinner_state_item,
                list,
                this.editAutoCompleteCity);
        this.editAutoCompleteCity.setAdapter(adap);
        this.fragment.getModel().setArrayAdapterCities(adap);
    }

    /**
     * Notifica dataChanged do adapter da cidade
     *
     * @param list Lista de cidades
     */
    public void dataChangedAdapter(List<CityDTO> list) {
        // A null list leaves the current suggestions as they are; an empty list clears them.
        // setCityAdapter must have run first, or the model has no adapter to refill.
        if (list != null) {
            this.fragment.getModel().getArrayAdapterCities().clear();
            this.fragment.getModel().getArrayAdapterCities().addAll(list);
            this.fragment.getModel().getArrayAdapterCities().notifyDataSetChanged();
        }
    }

    /**
     * Seta todos listener em todos os componentes
     */
    @Override
    public void setListeners() {
        this.setClickListeners();
        this.setTouchListener();
        this.setEditAutoCompleteCityListeners();
        this.setWatchers();
        this.editTextClickListeners();
        this.setFocusListeners();
    }

    /**
     * Aplica os listener dos clicks
     */
    private void setClickListeners() {
        this.btSwitchMale.setOnClickListener(this);
        this.btSwitchFemale.setOnClickListener(this);
        this.btSwitchPrivate.setOnClickListener(this);
        this.btSwitchPublic.setOnClickListener(this);
        this.btChangeAvatar.setOnClickListener(this);
        this.btAssociateFacebook.setOnClickListener(this);
        this.btSave.setOnClickListener(this);
    }

    /**
     * Aplica os listener dos touch
     */
    private void setTouchListener() {
        // onTouch only requests focus and returns false, so the normal touch handling of each
        // field still runs.
        this.editAutoCompleteCity.setOnTouchListener(this);
        this.editConfirmNewPassword.setOnTouchListener(this);
        this.editCurrentPassword.setOnTouchListener(this);
        this.editName.setOnTouchListener(this);
        this.editNewPassword.setOnTouchListener(this);
    }

    /**
     * Carrega adapter do spinner do estado
     */
    public void setStateAdapter() {
        // The state adapter is built once and reused. Later calls only attach it to the spinner
        // again.
        if (this.stateAdapter == null) {
            this.stateAdapter = new ArrayAdapter<>(AndroidAdapter.getContext(),
                    R.layout.fragment_account_spinner_state_item, StateUtil.getStates(AndroidAdapter.getContext()));
            this.stateAdapter.setDropDownViewResource(R.layout.common_spinner_drop_down);
        }
        this.spinnerState.setAdapter(this.stateAdapter);
    }

    /**
     * Remove listener do spinner do estado
     */
    public void removeSpinnerStateItemClick() {
        // While no listener is set, selection changes on the spinner are not written to the model.
        this.spinnerState.setOnItemSelectedListener(null);
    }

    /**
     * Seta listener do spinner do estado
     */
    public void setSpinnerStateItemClick() {
        this.spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // The items are the StateDTO values given to stateAdapter, which is why this cast
                // holds.
                StateDTO state = (StateDTO) adapter.getItemAtPosition(position);
                AccountViewHelper.this.fragment.getModel().setStateDTO(state);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Listener do click a cidade no autocomplete
     */
    private void setEditAutoCompleteCityListeners() {
        // Item clicks go through CityItemClickListener, so the connectivity aspect wraps them the
        // same way it wraps button clicks.
        this.editAutoCompleteCity.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Aplica o listener do nome
     */
    private void setWatchers() {
        // The watcher also fires on setText from code, not only on typing.
        this.editName.addTextChangedListener(this.watcherName);
    }

    /**
     * Aplica focus listener para definir a localizacao da view no scrollview
     */
    private void setFocusListeners() {
        // getDimension yields pixels as a float, and the cast drops the fraction. All five focus
        // listeners share this margin.
        final int marginDefault = (int) this.fragment.getResources().getDimension(R.dimen.full_player_top_title_margin_top);
        this.editAutoCompleteCity.
                setOnFocusChangeListener(new TextViewFocusChangeListener(marginDefault, this.scrollView));
        this.editConfirmNewPassword.
                setOnFocusChangeListener(new TextViewFocusChangeListener(marginDefault, this.scrollView));
        this.editCurrentPassword.
                setOnFocusChangeListener(new TextViewFocusChangeListener(marginDefault, this.scrollView));
        this.editName.
                setOnFocusChangeListener(new TextViewFocusChangeListener(marginDefault, this.scrollView));
        this.editNewPassword.
                setOnFocusChangeListener(new TextViewFocusChangeListener(marginDefault, this.scrollView));
    }

    /**
     * Aplica o click listener em cada edittext (edit_name, autocomplete_city, edit_current_password, edit_new_password, edit_confirm_new_password)
     */
    private void editTextClickListeners() {
        this.editName.setOnClickListener(new EditTextClickListener(fragment));
        this.editAutoCompleteCity.setOnClickListener(new EditTextClickListener(fragment));
        this.editCurrentPassword.setOnClickListener(new EditTextClickListener(fragment));
        this.editNewPassword.setOnClickListener(new EditTextClickListener(fragment));
        this.editConfirmNewPassword.setOnClickListener(new EditTextClickListener(fragment));
        // Pressing Go or Done on the last password field acts as a tap on Save.
        this.editConfirmNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    AccountViewHelper.this.btSave.performClick();
                }
                // Returning false does not consume the action, so the default editor handling
                // still runs after the save.
                return false;
            }
        });
    }

    /**
     * GlobalListener eh responsavel por pegar cada alteracao do viewTree e identificar quando o SoftInput esta sendo exibido
     */
    public void addGlobalLayoutListener() {
        // Pair each call with removeGlobalLayoutListener, which goes through the same observer.
        this.vto.addOnGlobalLayoutListener(this);
    }

    /**
     * Remove o GlobalListener e esconde o softinput
     */
    @SuppressLint("NewApi")
    public void removeGlobalLayoutListener() {
        // removeOnGlobalLayoutListener exists only from Jelly Bean on. Below that, this step does
        // not remove the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.vto.removeOnGlobalLayoutListener(this);
        }
        // The activity, the focused view and its window token can each be null, for example after
        // detach or when nothing has focus. Any null skips hiding the keyboard.
        if (this.fragment.getActivity() != null && this.fragment.getActivity().getCurrentFocus() != null &&
                this.fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Seta a margem original do scrollview, e esconder o teclado virtual (SoftInputKeyboard)
     *
     * @param view View atual (que sofreu a acao)
     */
    private void hideSoftInput(View view) {
        // A null view changes neither the margins nor the keyboard.
        if (view != null) {
            // The fragment margins are reset before the keyboard is hidden.
            this.fragment.setMarginTopBottom();
            InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGlobalLayout() {
        // Called on every layout pass of the tree. As long as a focused view with a window token
        // exists, each pass resets the margins; the keyboard stays open so the field can be typed in.
        if (this.fragment.getActivity() != null && this.fragment.getActivity().getCurrentFocus() != null &&
                this.fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
            this.fragment.setMarginTopBottom();
        }
    }

    /**
     * Requesta o foco da view que originou o touch
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
        return false;
    }

    /**
     * Listener para todos cliques, executado atraves do aspecto de conectividade
     */
    @Override
    public void onClick(View view) {
        // Clicks run through AspectOnClickConnectivity. The aspect receives a closure that holds
        // this helper, the view and the join point, and onClick_aroundBody0 runs only when the
        // aspect proceeds with that closure.
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // ViewClickClosure.run reads this array by index (helper, view, join point), so the
            // order here and there must change together.
            Object[] state = {this, view, point};
            connectivity.onClickAround(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Passes any Throwable through unchanged and unwrapped, including checked ones.
            throw rethrow(thrown);
        }
    }

    /**
     * Executa a acao dos cliques
     *
     * @param helper ViewHelper que recebeu o clique
     * @param view   qualquer view
     * @param point  ponto de juncao do clique
     */
    static final void onClick_aroundBody0(AccountViewHelper helper, View view, JoinPoint point) {
        // Only the seven buttons registered in setClickListeners are expected here. Any other id
        // falls to default and is ignored.
        switch (view.getId()) {
            case R.id.bt_change_avatar:
                helper.fragment.callDialog();
                break;
            case R.id.bt_male:
                // The button selection and the model value are updated together so that the two
                // match.
                helper.switcher(helper.groupSwitchGender, helper.btSwitchMale);
                helper.fragment.getModel().setGender(UserGender.MALE);
                break;
            case R.id.bt_female:
                helper.switcher(helper.groupSwitchGender, helper.btSwitchFemale);
                helper.fragment.getModel().setGender(UserGender.FEMALE);
                break;
            case R.id.bt_public:
                helper.switcher(helper.groupSwitchProfileType, helper.btSwitchPublic);
                helper.fragment.getModel().setVisibility(VisibilityType.PUBLIC);
                break;
            case R.id.bt_private:
                helper.switcher(helper.groupSwitchProfileType, helper.btSwitchPrivate);
                helper.fragment.getModel().setVisibility(VisibilityType.PRIVATE);
                break;
            case R.id.bt_associate_facebook:
                // The wait dialog is shown before either request starts. Nothing in this method
                // dismisses it.
                ProgressDialogManager.getInstance().showDialog(helper.fragment.getActivity(), helper.fragment.getActivity().getString(R.string.aguarde));
                // Unbinds when the credentials are already bound; binds otherwise.
                if (helper.fragment.getModel().getCredentials().isFacebookBind()) {
                    helper.fragment.doUnbindFacebook();
                } else {
                    helper.fragment.doBindFacebook();
                }
                break;
            case R.id.bt_save:
                // Saves first, then hides the keyboard using the window token of the Save button.
                helper.fragment.saveChanges();
                helper.hideSoftInput(helper.btSave);
                break;
            default:
                break;
        }
    }

    /**
     * Atualiza o novo nome no model a cada alteracao do campo de nome
     */
    private TextWatcher watcherName = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the whole current text on every change, so a cleared field stores an empty
            // string.
            fragment.getModel().setNewName(s.toString());
        }
    };

    /**
     * @return {@link #btSwitchMale}
     */
    public Button getBtSwitchMale() {
        return btSwitchMale;
    }

    /**
     * @return {@link #btSwitchFemale}
     */
    public Button getBtSwitchFemale() {
        return btSwitchFemale;
    }

    /**
     * @return {@link #btSwitchPublic}
     */
    public Button getBtSwitchPublic() {
        return btSwitchPublic;
    }

    /**
     * @return {@link #btSwitchPrivate}
     */
    public Button getBtSwitchPrivate() {
        return btSwitchPrivate;
    }

    /**
     * @return {@link #btChangeAvatar}
     */
    public Button getBtChangeAvatar() {
        return btChangeAvatar;
    }

    /**
     * @return {@link #btAssociateFacebook}
     */
    public Button getBtAssociateFacebook() {
        return btAssociateFacebook;
    }

    /**
     * @return {@link #btSave}
     */
    public Button getBtSave() {
        return btSave;
    }

    /**
     * @return {@link #groupSwitchGender}
     */
    public List<Button> getGroupSwitchGender() {
        return groupSwitchGender;
    }

    /**
     * @return {@link #groupSwitchProfileType}
     */
    public List<Button> getGroupSwitchProfileType() {
        return groupSwitchProfileType;
    }

    /**
     * @return {@link #imgAvatar}
     */
    public ImageView getImgAvatar() {
        return imgAvatar;
    }

    /**
     * @return {@link #txtName}
     */
    public TextView getTxtName() {
        return txtName;
    }

    /**
     * @return {@link #txtCustumerId}
     */
    public TextView getTxtCustumerId() {
        return txtCustumerId;
    }

    /**
     * @return {@link #editName}
     */
    public EditText getEditName() {
        return editName;
    }

    /**
     * @return {@link #txtEmail}
     */
    public TextView getTxtEmail() {
        return txtEmail;
    }

    /**
     * @return {@link #editCurrentPassword}
     */
    public EditText getEditCurrentPassword() {
        return editCurrentPassword;
    }

    /**
     * @return {@link #editNewPassword}
     */
    public EditText getEditNewPassword() {
        return editNewPassword;
    }

    /**
     * @return {@link #editConfirmNewPassword}
     */
    public EditText getEditConfirmNewPassword() {
        return editConfirmNewPassword;
    }

    /**
     * @return {@link #spinnerState}
     */
    public Spinner getSpinnerState() {
        return spinnerState;
    }

    /**
     * @return {@link #editAutoCompleteCity}
     */
    public AutoCompleteTextView getEditAutoCompleteCity() {
        return editAutoCompleteCity;
    }

    /**
     * Relanca a excecao sem precisar declara-la
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type parameter is erased, so the original throwable is thrown as it is.
        // The RuntimeException return type only lets a caller write "throw rethrow(...)" so that
        // the method visibly ends there.
        throw (T) thrown;
    }

}
