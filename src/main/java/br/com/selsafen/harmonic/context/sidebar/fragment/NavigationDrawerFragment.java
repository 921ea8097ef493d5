/*
 * Runs the side navigation drawer: it inflates the drawer layout, finds its buttons and offline
 * switch by id, and registers this fragment as their click and checked-change listener. A click
 * passes through the connectivity aspect into performClick, which either dispatches an open-screen
 * event and closes the drawer, or handles logout and the offline switch. Online/offline changes
 * flow through saveAndSwitchStatus and setVisualChanges, which post UI updates to the main looper
 * and lock the switch for one second. The static mDrawerInstance, set by newInstance and cleared
 * in onDetach, lets static callers mark the selected menu item, while onOpen and onClosed load and
 * release the drawer images.
 */
package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.base.rest.EnvironmentType;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.image.ImageLoaderHelper;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.common.validator.ConnectivityChangeValidator;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.PlaylistsFragment;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistVoidEventData;
import br.com.selsafen.harmonic.player.playlist.local.LocalPlaylistManager;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;
import br.com.selsafen.infra.util.DeviceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.ankri.views.Switch;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NavigationDrawerFragment extends Fragment implements ImageLoadingListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Join point description of onClick's method execution, built once by initStaticParts from the
	 * static initializer and combined with the fragment and clicked view on every click.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;
	
	/**
	 * Most recently created drawer; newInstance sets it and onDetach clears it, so the static
	 * helpers such as setItemMenuSelected do nothing between a detach and the next newInstance.
	 */
	private static NavigationDrawerFragment mDrawerInstance = null;
	
	static {
		initStaticParts();
	}
	
	private View mRootView;
	/**
	 * Avatar URL computed by loadUserProfile; onOpen starts an avatar load only when this is
	 * non-null, so no avatar is requested before loadUserProfile has run.
	 */
	private String avatarImagePath;
	
	/**
	 * Display name read from the stored credentials and written to the name TextView by
	 * setUserProfileName.
	 */
	private String userProfileName;
	
	public static final String CLASS_NAME = "NavigationDrawerFragment";
	
	/**
	 * Handles for the drawer views; each is passed to getViewWeakReference together with its
	 * resource id, and the lookup goes to mRootView whenever the handle holds nothing.
	 */
	private WeakReference<View> weakBtMeusDados = new WeakReference<View>(null);
	private WeakReference<Button> weakBtDestaques = new WeakReference<Button>(null);
	private WeakReference<Button> weakBtMinhaColecao = new WeakReference<Button>(null);
	private WeakReference<Button> weakBtMinhasPlaylists = new WeakReference<Button>(null);
	private WeakReference<Button> weakBtRadios = new WeakReference<Button>(null);
	private WeakReference<Button> weakBtShows = new WeakReference<Button>(null);
	private WeakReference<Button> weakBtExplorar = new WeakReference<Button>(null);
	private WeakReference<View> weakBtGerenciarOffline = new WeakReference<View>(null);
	private WeakReference<View> weakBtSair = new WeakReference<View>(null);
	private WeakReference<View> weakRlSwitch = new WeakReference<View>(null);
	
	private WeakReference<ImageView> weakImageViewBackground = new WeakReference<ImageView>(null);
	private WeakReference<ImageView> weakImageViewAvatar = new WeakReference<ImageView>(null);
	private WeakReference<TextView> weakTxtUserName = new WeakReference<TextView>(null);
	
	private WeakReference<TextView> weakTxtCurrentVersion = new WeakReference<TextView>(null);
	private WeakReference<TextView> weakTxtCompilationDate = new WeakReference<TextView>(null);
	private WeakReference<TextView> weakTxtEnvironment = new WeakReference<TextView>(null);
	private WeakReference<RelativeLayout> weakRlEnvironment = new WeakReference<RelativeLayout>(null);

	/**
	 * URL of the background last handed to the image loader; starting empty means the first
	 * non-empty URL always loads, and onOpen resets it to empty when no URL exists so the next URL
	 * loads again.
	 */
	private String mLastBackgroundImage = "";
        
    WeakReference<Switch> weakSwitchOffline = new WeakReference<Switch>(null);
    
    /**
     * Set in onAttach and cleared in onDetach; the click, dialog and event paths read it.
     */
    BootstrapActivity activity;
    
	/**
	 * When true, onCheckedChanged skips its whole body; performClick sets it before showing the
	 * get-online dialog, and setIgnoreOnCheckedChangedListener is the other writer.
	 */
	boolean ignoreOnCheckedChangedListener = false;
	/**
	 * When true, the downtime check in performClick and onCheckedChanged is bypassed and the flow
	 * continues to the connectivity check; written through setIgnoreDowntime.
	 */
	boolean ignoreDowntime = false;

	/**
	 * Builds the static part that onClick pairs with each call; it is created once since the
	 * signature never changes.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("NavigationDrawerFragment.java",
				NavigationDrawerFragment.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment",
						"android.view.View", "v", "", "void"), 244);
	}

	/**
	 * Records the new fragment as the static drawer instance, so a second call replaces the one
	 * static callers reach.
	 */
	public static NavigationDrawerFragment newInstance() {
		NavigationDrawerFragment fragment = new NavigationDrawerFragment();
		mDrawerInstance = fragment;
		return fragment;
	}
        
	public NavigationDrawerFragment() {
	}
	
	@Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast means the drawer can only be attached to a BootstrapActivity; any other host
        // throws ClassCastException here.
        this.activity = (BootstrapActivity)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
        // Clearing the static instance makes isInitialized return false until newInstance runs
        // again.
        mDrawerInstance = null;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated unattached, and init must follow the assignment because every
		// view lookup reads mRootView.
		mRootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		init();
		return mRootView;
	}
	
	/**
	 * Returns the view with refId from mRootView when the given reference is null or empty,
	 * registering this fragment as its click listener when click is true. The new WeakReference is
	 * a local, so the caller's field is not changed by the call; with no root view yet the result
	 * is null.
	 */
	final<T extends View> T getViewWeakReference(WeakReference<T> weakReference, int refId, boolean click) {
		T ret = null;
		
		if(weakReference==null || weakReference.get()==null){
			if(mRootView!=null){
				// Unchecked cast; a view of another type only fails where the caller uses the
				// result as T.
				weakReference = new WeakReference<T>((T)mRootView.findViewById(refId));
				if(click) {
					weakReference.get().setOnClickListener(this);
				}
				ret = weakReference.get();
			}
		}
		
		return ret;
	}
	
	/**
	 * Same lookup as getViewWeakReference, but also registers this fragment as the switch's
	 * checked-change listener, so onCheckedChanged only fires after this has been called.
	 */
	private Switch getViewWeakReferenceSwitcher(WeakReference<Switch> weakReference, int refId, boolean click) {
        Switch ret = getViewWeakReference(weakReference, refId, click);
        ret.setOnCheckedChangeListener(this);
        return ret;
    }

    /**
     * If the top fragment's tag contains the target class's simple name, the drawer is only
     * toggled, so reselecting the open screen does not reopen it. For example, with a HomeFragment
     * on top, clicking Destaques just closes the drawer; otherwise the open event is dispatched,
     * the drawer toggled and the menu item highlighted.
     */
    public void defaultClick(Class<? extends BaseFragmentSmartphone> cls, EventsEnum action, MenuItemEnum menu) {
        if(FragmentContainerManager.getInstance().getTopFragmentTag().contains(cls.getSimpleName())){
            activity.toggleDrawer();
        }
        else{
            VoidEventData eventData = new VoidEventData(action, null, activity);
            EventListenerDispatcher.getInstance().dispatch(eventData);
            activity.toggleDrawer();
            setItemMenuSelected(menu);
        }
    }

	// Routes the click through the connectivity aspect, which then runs performClick.
	@Override
	public void onClick(View view) {
		try {
			// The join point carries this fragment as both this and target and the clicked view as
			// the single argument.
			JoinPoint jPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
			Object[] state = {this, view, jPoint};
			// The aspect decides whether performClick runs. The state order fragment, view, join
			// point must match the casts in NavigationDrawerFragmentClickClosure.run.
			aspect.onClickAround(new NavigationDrawerFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Rethrows whatever the aspect or closure threw, checked exceptions included, without
			// wrapping it.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Static entry that the closure calls after the aspect allows the click; it maps the view id
	 * to a screen, the logout dialog or the offline switch logic, and ignores unknown ids.
	 */
	static final void performClick(NavigationDrawerFragment fragment, View view, JoinPoint jPoint) {
		switch (view.getId()) {
			case R.id.bt_meus_dados:
                fragment.defaultClick(AccountFragment.class, EventsEnum.OPEN_ACCOUNT_FRAGMENT, MenuItemEnum.MEUS_DADOS);
				break;
			case R.id.bt_destaques:
                fragment.defaultClick(HomeFragment.class, EventsEnum.OPEN_HOME_FRAGMENT, MenuItemEnum.DESTAQUES);
				break;
			case R.id.bt_minha_colecao:
                fragment.defaultClick(CollectionListFragment.class, EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT, MenuItemEnum.MINHA_COLECAO);
				break;
			case R.id.bt_minhas_playlists:
                fragment.defaultClick(PlaylistsFragment.class, EventsEnum.OPEN_PLAYLISTS_PAGE_FRAGMENT, MenuItemEnum.MINHAS_PLAYLISTS);
				break;
			case R.id.bt_radios:
                fragment.defaultClick(RadioFragment.class, EventsEnum.OPEN_RADIO_FRAGMENT, MenuItemEnum.RADIOS);
				break;
			case R.id.bt_shows:
                fragment.defaultClick(ShowsFragment.class, EventsEnum.OPEN_SHOWS_FRAGMENT, MenuItemEnum.SHOWS);
				break;
			case R.id.bt_explorar:
                fragment.defaultClick(ExploreFragment.class, EventsEnum.OPEN_EXPLORE_FRAGMENT, MenuItemEnum.EXPLORAR);
				break;
			case R.id.ll_gerenciar_offilne:
                fragment.defaultClick(OfflineManageDownloadFragment.class, EventsEnum.OPEN_OFFLINE_FRAGMENT_MANAGE, MenuItemEnum.GERENCIAR_OFFLINE);
				break;
			case R.id.ll_sair:
				// The analytics label is the class name of the static drawer instance, not of the
				// fragment parameter.
				GoogleAnalyticsTracker.trackAnalyticsAction(getDrawerCurrentInstance().getClass()
						.getSimpleName(), "SideBar", "clickLogout", null);
				
				// Logout is not performed here; it happens only when the dialog's confirm button
				// runs onClickSair.
				FeedbackOnClickDialogTools.showFeedbackMessage(fragment.activity
						.getSupportFragmentManager(), fragment.getResources().getString(
						R.string.dialog_message_sair), fragment.onClickSair, null);
				break;
			case R.id.rl_switch:
				GoogleAnalyticsTracker.trackAnalyticsAction(getDrawerCurrentInstance().getClass()
						.getSimpleName(), "SideBar", "clickGoOffline", null);

				// Checks run in a fixed order: subscription first, then system downtime, then
				// connectivity, and the first failing check decides the outcome.
				NotSubscribedValidation validation = new NotSubscribedValidation();

				if (!validation.isCommandValid(AndroidAdapter.getContext())) {
					VoidEventData eventData = new VoidEventData(
							EventsEnum.OPEN_INTERVENTION, null, fragment.activity);
					EventListenerDispatcher.getInstance().dispatch(eventData);
				} else if (VersionControlTool.isSystemDowntime()
						&& !fragment.ignoreDowntime) {
					VersionControlTool
							.showDowntimeDialog(fragment.activity.getSupportFragmentManager());
				} else {
					// The dialog appears only when the device has no connection and the user is
					// not flagged online; in every other case the switch visuals are toggled
					// directly.
					if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())
							&& !UserTools.isUserOnline(AndroidAdapter.getContext())) {
						// Set before the dialog so switch changes are not acted on by
						// onCheckedChanged while it is pending.
						fragment.ignoreOnCheckedChangedListener = true;
						FeedbackOnClickDialogTools.showFeedbackMessage(fragment.activity
								.getSupportFragmentManager(), fragment.getResources().getString(
								R.string.dialog_message_get_online), false,
								fragment.onClickViewSwitch, fragment.dismissClickSwitch);
					} else {
						fragment.toggleOffline();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Runs the same checks as the rl_switch branch of performClick, but here the switch has
        // already changed, so failing checks reset it.
        if (!ignoreOnCheckedChangedListener){
    		NotSubscribedValidation validation = new NotSubscribedValidation();

    		if (!validation.isCommandValid(AndroidAdapter.getContext())) {
    			VoidEventData eventData = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null, activity);
    			EventListenerDispatcher.getInstance().dispatch(eventData);
    			// A non-subscribed user is put back to unchecked, that is online mode.
    			getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false).setChecked(false);
    		} else if (VersionControlTool.isSystemDowntime()
    				&& !ignoreDowntime) {
    			VersionControlTool
    					.showDowntimeDialog(activity.getSupportFragmentManager());
    			// During downtime the switch is forced back to checked, the offline position.
    			getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false).setChecked(true);
    		} else if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())
    				&& !UserTools.isUserOnline(AndroidAdapter.getContext())) {
    			FeedbackOnClickDialogTools.showFeedbackMessage(activity
    					.getSupportFragmentManager(), getResources().getString(
    					R.string.dialog_message_get_online), false, okClickSwitch,
    					dismissClickSwitch);
    		} else {
    			// Locks the switch for one second before saving, then stores the mode; checking
    			// the switch (isChecked true) calls saveAndSwitchStatus(false, true), which
    			// switches to offline mode.
    			disableSwitchClickAndSetBackground();
    			saveAndSwitchStatus(!isChecked, isChecked);
    		}
        }
    }

	/**
	 * The connectivity check only runs while the activity is attached, running and in the
	 * foreground, so no dialog is started for a background or gone activity.
	 */
	public void checkConnectivityOnActivity() {
		if(activity!=null && ActivityUtil.isActivityRunning(activity) 
				&& FragmentContainerManager.isApplicationInForeground(activity)){
			ConnectivityChangeValidator.checkForConnectivity(activity, false);
		}
	}

	/**
	 * Looks up every view and wires clicks, applies the stored online state, and only afterwards
	 * registers the switch's checked-change listener, so the setChecked inside setVisualChanges
	 * here does not reach onCheckedChanged.
	 */
	public void init() {
                getViewWeakReference(weakImageViewBackground, R.id.img_background_menu, false);
                getViewWeakReference(weakImageViewAvatar, R.id.img_avatar, false);
                getViewWeakReference(weakTxtUserName, R.id.tv_user_name, false);
                getViewWeakReference(weakBtMeusDados, R.id.bt_meus_dados, true);
                getViewWeakReference(weakBtDestaques, R.id.bt_destaques, true);
                getViewWeakReference(weakBtMinhaColecao, R.id.bt_minha_colecao, true);
                getViewWeakReference(weakBtMinhasPlaylists, R.id.bt_minhas_playlists, true);
                getViewWeakReference(weakBtRadios, R.id.bt_radios, true);
                getViewWeakReference(weakBtShows, R.id.bt_shows, true);
                getViewWeakReference(weakBtExplorar, R.id.bt_explorar, true);
                getViewWeakReference(weakBtGerenciarOffline, R.id.ll_gerenciar_offilne, true);
                getViewWeakReference(weakBtSair, R.id.ll_sair, true);

                getViewWeakReference(weakRlSwitch, R.id.rl_switch, true);

                getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false);
                getViewWeakReference(weakTxtCurrentVersion, R.id.txt_current_version, false);
                getViewWeakReference(weakTxtCompilationDate, R.id.txt_compilation_date, false);
                getViewWeakReference(weakTxtEnvironment, R.id.txt_environment, false);
                getViewWeakReference(weakRlEnvironment, R.id.rl_line_environment_box, false);

		setVisualChanges(UserTools.isUserOnline(AndroidAdapter.getContext()));

		getViewWeakReferenceSwitcher(weakSwitchOffline, R.id.on_off_switch, false)
				.setThumbResource(R.drawable.round_shape_switch);

		setVersionInformation();
	}
	
	/**
	 * Version, build and environment details are shown only outside production; for PROD or a null
	 * environment the box keeps the visibility the layout gives it.
	 */
	private void setVersionInformation() {
		Context context = AndroidAdapter.getContext();
		EnvironmentType env = EnvironmentManager.getCurrentEnvironment(context);
		
		if(env!=null && !env.equals(EnvironmentType.PROD)){
				getViewWeakReference(weakRlEnvironment, R.id.rl_line_environment_box, false).setVisibility(View.VISIBLE);
				
				getViewWeakReference(weakTxtCurrentVersion, R.id.txt_current_version, false)
					.setText(DeviceUtil.getAppVersion(context) +" build " + DeviceUtil.getAppVersionCode(context));
				
				getViewWeakReference(weakTxtCompilationDate, R.id.txt_compilation_date, false)
					.setText(DeviceUtil.getCompilationDate(context));
				
				getViewWeakReference(weakTxtEnvironment, R.id.txt_environment, false)
					.setText(env.name());
		}
	}

	/**
	 * toggleNetwork true means online mode: buttons enabled, ONLINE selected, flags stored, then
	 * the collection screen is opened. Going offline also cancels a running download, dispatches
	 * the keep-only-online playlist event and reloads the local playlist.
	 */
	final void saveAndSwitchStatus(boolean toggleNetwork, boolean toggleOnline) {
		MenuItemEnum menuItem = toggleNetwork ? MenuItemEnum.ONLINE : MenuItemEnum.OFFLINE;

		toggleEnableButtons(toggleNetwork);

		setItemMenuSelected(menuItem);
		UserTools.setUserOnline(AndroidAdapter.getContext(), toggleNetwork, toggleOnline);
		
		VoidEventData eventData = new VoidEventData(EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT, null, activity);
		EventListenerDispatcher.getInstance().dispatch(eventData);
		if(!toggleNetwork) {
			if (OfflinePeterGriffin.getInstance().isServiceDownloading()) {
				OfflinePeterGriffin.getInstance().cancelDownload();
			}

			PlaylistVoidEventData event = new PlaylistVoidEventData(
					EventsEnum.PLAYLIST_KEEP_ONLY_ONLINE_BEHAVIOUR, null, null);
			EventListenerDispatcher.getInstance().dispatch(event);

			LocalPlaylistManager.getInstance().loadPlaylist();
		}
	}
	
	/**
	 * Requires stored credentials; the avatar path is only saved here and loaded later by onOpen,
	 * while the name is shown right away.
	 */
	public void loadUserProfile(){
		UserCredentialsDTO dto = UserTools.getCredentials(AndroidAdapter.getContext());
		avatarImagePath = new ImageLoaderHelper().getAvatarImagePath(dto.getUserProfileId());
		userProfileName = dto.getName();
		setUserProfileName();
	}
	
	private void setUserProfileName() {
		if(getViewWeakReference(weakTxtUserName, R.id.tv_user_name, false)!=null){
			// The text is set from a Runnable posted to the view, so callers on any thread update
			// it on the UI thread.
			getViewWeakReference(weakTxtUserName, R.id.tv_user_name, false).post(new Runnable() {
				
				@Override
				public void run() {
					getViewWeakReference(weakTxtUserName, R.id.tv_user_name, false).setText(userProfileName);
				}
			});
		}
	}
	
	/**
	 * Posts to the main looper so it may be called from any thread. Collection, playlists and
	 * offline management are not touched and stay enabled in both modes.
	 */
	private void toggleEnableButtons(final boolean toggleNetwork) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				ViewUtil.enableDisableView(getViewWeakReference(weakBtMeusDados, R.id.bt_meus_dados, true), toggleNetwork);
				ViewUtil.enableDisableView(getViewWeakReference(weakBtDestaques, R.id.bt_destaques, true), toggleNetwork);
				ViewUtil.enableDisableView(getViewWeakReference(weakBtRadios, R.id.bt_radios, true), toggleNetwork);
				ViewUtil.enableDisableView(getViewWeakReference(weakBtShows, R.id.bt_shows, true), toggleNetwork);
				ViewUtil.enableDisableView(getViewWeakReference(weakBtExplorar, R.id.bt_explorar, true), toggleNetwork);

				// Logout is enabled only in online mode and with a live connection; for example
				// online mode without connectivity disables it.
				ViewUtil.enableDisableView(getViewWeakReference(weakBtSair, R.id.ll_sair, true), toggleNetwork
						&& ConnectivityUtil.isConnected(AndroidAdapter.getContext()));
			}
		});
	}

	/**
	 * Static so other screens can highlight an item; with no drawer instance the call is dropped
	 * silently.
	 */
	public static void setItemMenuSelected(MenuItemEnum item) {
		if (isInitialized()) {
			mDrawerInstance.doSetItemMenuSelected(item);
		}
	}

	private void doSetItemMenuSelected(final MenuItemEnum item) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// All six highlightable buttons are cleared first, so at most one is selected
				// after the switch below.
				getViewWeakReference(weakBtDestaques, R.id.bt_destaques, true).setSelected(false);
				getViewWeakReference(weakBtMinhaColecao, R.id.bt_minha_colecao, true).setSelected(false);
				getViewWeakReference(weakBtMinhasPlaylists, R.id.bt_minhas_playlists, true).setSelected(false);
				getViewWeakReference(weakBtRadios, R.id.bt_radios, true).setSelected(false);
				getViewWeakReference(weakBtShows, R.id.bt_shows, true).setSelected(false);
				getViewWeakReference(weakBtExplorar, R.id.bt_explorar, true).setSelected(false);

				switch (item) {
					case DESTAQUES:
						getViewWeakReference(weakBtDestaques, R.id.bt_destaques, true).setSelected(true);
						break;
					case MINHA_COLECAO:
						getViewWeakReference(weakBtMinhaColecao, R.id.bt_minha_colecao, true).setSelected(true);
						break;
					case MINHAS_PLAYLISTS:
						getViewWeakReference(weakBtMinhasPlaylists, R.id.bt_minhas_playlists, true).setSelected(true);
						break;
					case RADIOS:
						getViewWeakReference(weakBtRadios, R.id.bt_radios, true).setSelected(true);
						break;
					case SHOWS:
						getViewWeakReference(weakBtShows, R.id.bt_shows, true).setSelected(true);
						break;
					case EXPLORAR:
						getViewWeakReference(weakBtExplorar, R.id.bt_explorar, true).setSelected(true);
						break;
					// Both ONLINE and OFFLINE highlight the collection button, matching
					// saveAndSwitchStatus opening the collection screen after a mode change.
					case OFFLINE:
						getViewWeakReference(weakBtMinhaColecao, R.id.bt_minha_colecao, true).setSelected(true);
						break;
					case ONLINE:
						getViewWeakReference(weakBtMinhaColecao, R.id.bt_minha_colecao, true).setSelected(true);
						break;
					// Items without a button here, such as MEUS_DADOS or GERENCIAR_OFFLINE, leave
					// every button unselected.
					default:
						break;
				}
			}
		});
	}

	/**
	 * Shows the opposite of the stored mode: a user stored offline gets online visuals and vice
	 * versa. It does not write the stored flag itself.
	 */
	public void toggleOffline() {
		boolean isOffline = !UserTools.isUserOnline(AndroidAdapter.getContext());
		
		final Handler handler = new Handler(Looper.getMainLooper());
		final boolean toggleOnline = isOffline;
		handler.post(new Runnable() {
			@Override
			public void run() {
				setVisualChanges(toggleOnline);
				disableSwitchClickAndSetBackground();
			}
		});
	}
	
	public void setIgnoreOnCheckedChangedListener(boolean value){
		ignoreOnCheckedChangedListener = value;
	}

	/**
	 * The switch is checked for offline, so setVisualChanges(true) selects ONLINE, unchecks the
	 * switch and enables the network buttons.
	 */
	public void setVisualChanges(boolean toggleNetwork) {
		MenuItemEnum menuItem = toggleNetwork ? MenuItemEnum.ONLINE : MenuItemEnum.OFFLINE;
		setItemMenuSelected(menuItem);
		getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false).setChecked(!toggleNetwork);
		disableSwitchClickAndSetBackground();
		toggleEnableButtons(toggleNetwork);
	}

	@SuppressLint("NewApi")
    private void setSwitchBackground() {
		int resTrack;

		if (UserTools.isUserOnline(AndroidAdapter.getContext())) {
			resTrack = R.drawable.track_off_switch;
		} else {
			resTrack = R.drawable.track_on_switch;
		}

		getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false).setTrackResource(resTrack);
	}
	
	/**
	 * Disables the switch at once, then after 1000 ms re-applies the track and re-enables it;
	 * repeated calls each schedule their own re-enable.
	 */
	final void disableSwitchClickAndSetBackground() {
		ViewUtil.enableDisableView(getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false), false);

		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				setSwitchBackground();
				ViewUtil.enableDisableView(getViewWeakReference(weakSwitchOffline, R.id.on_off_switch, false), true);
			}
		}, 1000);
	}
	
	public ImageView getImageViewAvatar(){
		return getViewWeakReference(weakImageViewAvatar, R.id.img_avatar, false);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		getViewWeakReference(weakImageViewAvatar, R.id.img_avatar, false)
			.setBackgroundResource(R.drawable.placeholder_avatar);
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		getViewWeakReference(weakImageViewAvatar, R.id.img_avatar, false)
			.setBackgroundResource(R.drawable.placeholder_avatar);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		getViewWeakReference(weakImageViewAvatar, R.id.img_avatar, false)
			.setBackgroundResource(R.drawable.placeholder_avatar);
	}
	
	/**
	 * Dialog listeners built at construction with this fragment; onClickSair is the logout
	 * confirm, the others serve the get-online dialogs.
	 */
	private View.OnClickListener onClickViewSwitch = new NavigationDrawerSwitchClickListener(this);
    
    private View.OnClickListener okClickSwitch = new NavigationDrawerOkSwitchClickListener(this);
	
	private View.OnClickListener dismissClickSwitch = new NavigationDrawerDismissSwitchClickListener(this);
	
	private View.OnClickListener onClickSair = new NavigationDrawerLogoutClickListener(this);

	public void setIgnoreDowntime(boolean value) {
		ignoreDowntime = value;
	}

	/**
	 * Works on the static instance, not on this, so it requires mDrawerInstance to be set; it
	 * drops the image backgrounds and empties the handles.
	 */
	public void onClosed() {
		if (mDrawerInstance.weakImageViewAvatar != null && mDrawerInstance.weakImageViewAvatar.get() != null){
			mDrawerInstance.weakImageViewAvatar.get().setBackgroundResource(0);
			mDrawerInstance.weakImageViewAvatar.clear();
		}
	
		if (mDrawerInstance.weakImageViewBackground != null && mDrawerInstance.weakImageViewBackground.get() != null){
			mDrawerInstance.weakImageViewBackground.get().setBackgroundResource(0);
			mDrawerInstance.weakImageViewBackground.clear();
		}
	}
	
	/**
	 * Refreshes the name, then loads images only when both image views exist and the background
	 * tool is ready; the background reloads only when its URL changed, and an empty URL falls back
	 * to bg_padrao.
	 */
	public void onOpen() {
		setUserProfileName();
		ImageView iv = getViewWeakReference(weakImageViewBackground, R.id.img_background_menu, false);
		ImageView ivAvatar = getViewWeakReference(weakImageViewAvatar, R.id.img_avatar, false);

		if (iv != null && ivAvatar != null && BackgroundTool.isInitialized()) {
			String imgUrl = BackgroundTool.getInstance().getLastImagePath();

			if (imgUrl != null && !imgUrl.isEmpty()) {
				if (!mLastBackgroundImage.equals(imgUrl)) {
					mLastBackgroundImage = imgUrl;
					ImageLoader.getInstance().displayImage(mLastBackgroundImage, iv, BackgroundTool.getInstance());
				}
			} else {
				mLastBackgroundImage = "";
				iv.setBackgroundResource(R.drawable.bg_padrao);
			}

			if (avatarImagePath != null) {
				// This fragment is the loading listener, so the placeholder callbacks above apply
				// to the avatar.
				ImageLoader.getInstance().displayImage(avatarImagePath, ivAvatar, this);
			}
		}
	}
	
	public static NavigationDrawerFragment getDrawerCurrentInstance(){
		return mDrawerInstance;
	}
	
	public static boolean isInitialized(){
		return mDrawerInstance!=null;
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown unchanged and the
		// declared return is never reached.
		throw (T) thrown;
	}
}
