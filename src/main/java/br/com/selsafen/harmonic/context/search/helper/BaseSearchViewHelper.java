/*
 * Drives one search-results list inside a search fragment. The constructor finds the list,
 * progress bar and empty-result text in the fragment's root layout. It then wires a paging scroll
 * listener that asks the fragment for the next page, and registers itself for item clicks.
 * Subclasses fill the shared adapter field and call the offline-footer and no-result helpers. Each
 * item click is packed into an AspectJ join point and handed to the connectivity aspect's around
 * advice, which may run onItemClickBody to dispatch the clicked item as a search event.
 * dispatchTag turns an item into a hidden tag and runs it as a TagCommand through a command proxy,
 * with the fragment as listener.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.business.entities.tag.command.TagCommand;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.enums.TagType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.search.actionbar.strategy.SearchActionbarStrategy;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.harmonic.context.search.tool.SearchEventTools;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseSearchViewHelper implements AdapterView.OnItemClickListener, IViewHelper {

    /**
     * Signature of onItemClick, built once by the static initializer and shared by every join
     * point that onItemClick creates.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    protected ListView listView;
    protected ProgressBar progressBar;
    protected TextView txtEmptyResult;
    /**
     * Null here; subclasses create it on the first non-empty result list and reuse it for later
     * pages.
     */
    protected ArrayAdapter<SearchItemDTO> adapter;
    protected BaseFragmentSearch fragment;
    /**
     * Set by setListeners and cleared by removeScrollListener; subclasses check it for null before
     * giving it their adapter.
     */
    protected ListViewPageScrollListener listViewPageScrollListener;
    protected SearchActionbarStrategy searchActionbarStrategy;

    static {
        // Must run before any click is handled, because each join point is built from
        // onItemClickStaticPart.
        initStaticParts();
    }

    /**
     * Monta a assinatura do onItemClick usada pelo aspecto de conectividade
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BaseSearchViewHelper.java", BaseSearchViewHelper.class);
        // Describes a public ("1" is the Modifier.PUBLIC bit), void method-execution of
        // onItemClick, with its four parameter types and names in the same order as the Object
        // array built in onItemClick.
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "br.com.selsafen.harmonic.context.search.helper.BaseSearchViewHelper",
                "android.widget.AdapterView:android.view.View:int:long", "adapter:v:position:id", "", "void"), 99);
    }

    public BaseSearchViewHelper(BaseFragmentSearch fragment) {
        Validator.notNull(fragment, "fragment");;
        this.fragment=fragment;
        // Order matters: setListeners attaches listeners to listView, so the views must be looked
        // up first.
        findViewsById();
        setListeners();
    }

    public void findViewsById() {
        listView = (ListView) fragment.getRootLayout().findViewById(R.id.lv_search);
        progressBar = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_search);
        txtEmptyResult = (TextView) fragment.getRootLayout().findViewById(R.id.txt_empty_list);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Seta o ScrollListen que é responsável por executar a busca por mais items através dos callbacks
     */
    public void setListeners() {
        // Paging logic lives in ListViewPageScrollListener; this subclass only forwards the
        // requested page count to fragment.executeSearch.
        listViewPageScrollListener = new ListViewPageScrollListener() {
            @Override
            public void callNextPage(int pageSearchCount) {
                fragment.executeSearch(pageSearchCount);
            }
        };
        listView.setOnScrollListener(listViewPageScrollListener);
        listView.setOnItemClickListener(this);
    }

    public void removeScrollListener() {
        // Besides detaching the listener, nulling the field stops subclasses from passing later
        // adapters to it, so paging stays off until setListeners runs again.
        listViewPageScrollListener = null;
        listView.setOnScrollListener(null);
    }


    /**
     * Repassa o click em cada um dos items da listView ao aspecto de conectividade
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        try {
            // The helper is recorded as both the executing and the target object, with position
            // and id boxed so all four arguments fit one Object array.
            JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
                    new Object[]{adapter, v, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order here must match the casts in BaseSearchViewHelperOnItemClickClosure.run:
            // helper, adapter, view, position, id, join point.
            Object[] state = {this, adapter, v, Conversions.intObject(position), Conversions.longObject(id), point};
            // Control passes to the around advice with a closure over the packed state; the click
            // body runs only if that advice proceeds through the closure.
            connectivity.onItemClickAround(new BaseSearchViewHelperOnItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged through rethrow instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }


    /**
     * A função que captura o click e dispacha o evento para a classe que está sendo observada dependendo
     * do tipo do item que está sendo clicado (artist, album, playlist, music...)
     */
    static final void onItemClickBody(BaseSearchViewHelper helper, AdapterView adapter, View v, int position,
            long id, JoinPoint point) {
        // The item is read by position from the clicked AdapterView and cast to SearchItemDTO; the
        // offline footer is added as not selectable, so it never reaches this point.
        SearchItemDTO dto = (SearchItemDTO) adapter.getItemAtPosition(position);
        SearchEventTools.dispatchEvent(helper.fragment.getActivity(), dto);
    }


    /**
     * Builds the tag, wraps it in TagCommand creation parameters and runs it through the proxy
     * with the application context; any exception from the command goes to the caller.
     */
    protected void dispatchTag(String tagName, SearchItemDTO dto) throws Exception {
        TagDTO tag = wrapTag(tagName, dto);

        CommandCreatorParams<TagCommand, TagDTO> incomingParmeters =
                buildParams(fragment, tag);

        CommandProxy<TagCommand, TagDTO> command = CommandFactory.createCommandProxy(incomingParmeters);
        command.execute(AndroidAdapter.getContext());

    }

    /**
     * The tag is hidden (NOT_VISIBLE), takes its entity type from the item, and takes its parent
     * id from the uid of the item's entity, which must implement IBaseDTO or the cast fails; the
     * profile id comes from the stored user credentials.
     */
    private TagDTO wrapTag(String tagName, SearchItemDTO dto) {
        TagDTO tag = new TagDTO();
        tag.setTagType(TagType.NOT_VISIBLE);
        tag.setEntityType(dto.getEntityType());
        IBaseDTO baseDTO = (IBaseDTO) dto.getEntity();
        tag.setParentId(baseDTO.getUid());
        tag.setTagName(tagName);
        tag.setUserProfileId(UserTools.getCredentials(AndroidAdapter.getContext()).getUserProfileId());
        return tag;
    }

    /**
     * The fragment is the single constructor argument for TagCommand, with its declared type given
     * as IRepositoryListener rather than the fragment's runtime class; the tag is the execution
     * input.
     */
    private CommandCreatorParams<TagCommand, TagDTO> buildParams(IRepositoryListener<?> listener, TagDTO tag) {

        return new CommandCreatorParams.Builder<TagCommand, TagDTO>()
                .commandClass(TagCommand.class)
                .commandConstructorParameters(listener)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(tag)
                .build();
    }


    /**
     * Mensagem que é mostrada quando não há resultado para alguma busca
     */
    protected void showNoResultMessage() {
        // Both conditions must hold for the online text; if the device is disconnected or the user
        // is marked offline, the offline wording is shown.
        if(ConnectivityUtil.isConnected(AndroidAdapter.getContext()) && UserTools.isUserOnline(AndroidAdapter.getContext())) {
            txtEmptyResult.setText(getFragment().getResources().getString(R.string.search_empty_result));
        } else { //Se estiver offline
            txtEmptyResult.setText(getFragment().getResources().getString(R.string.search_empty_result_offline));
        }
        // Drops the offline footer first, so the empty message never appears together with it.
        removeFooterFromListOffline();
        txtEmptyResult.setVisibility(View.VISIBLE);
    }

    /**
     * Adiciona o footer de offline na lista se o usuário estiver offline
     */
    protected void addFooterToListIfOffline() {
        // Adds the footer only when offline and no footer exists yet, so repeated calls for later
        // pages add at most one. When connected and online with exactly one footer, the last
        // visible child is removed as that footer.
        if(!(ConnectivityUtil.isConnected(AndroidAdapter.getContext()) && UserTools.isUserOnline(AndroidAdapter.getContext()))
            && listView.getFooterViewsCount() == 0) {
            View view = LayoutInflater.from(AndroidAdapter.getContext()).inflate(R.layout.footer_search_offline, null, false);
            // Added as not selectable, so taps on the footer do not fire onItemClick.
            listView.addFooterView(view, null, false);
        } else if (ConnectivityUtil.isConnected(AndroidAdapter.getContext()) &&
                (UserTools.isUserOnline(AndroidAdapter.getContext()) && listView.getFooterViewsCount() == 1)) {
            //Se o usuário voltou a online remove o footer de offline
            listView.removeFooterView(listView.getChildAt(listView.getChildCount() - 1));
        }
    }

    /**
     * Remove o footer de offline caso exista
     */
    public void removeFooterFromListOffline() {
        // The last visible child is taken to be the footer; the child-count check keeps getChildAt
        // from being called with -1 when nothing is laid out.
        if(listView.getFooterViewsCount() == 1 && listView.getChildCount() > 0) {
            listView.removeFooterView(listView.getChildAt(listView.getChildCount() - 1));
        }
    }


    public ListView getListView() {
        return listView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ArrayAdapter<SearchItemDTO> getAdapter() {
        return adapter;
    }

    public BaseFragmentSearch getFragment() {
        return fragment;
    }

    public TextView getTxtEmptyResult() {
        return txtEmptyResult;
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so the original
     * throwable is thrown as is. The RuntimeException return type only lets callers write throw
     * rethrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
