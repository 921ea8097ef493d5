/*
 * Form screen for naming and creating a playlist. initializeView and executeFirstLoad set up the
 * view helper and a KeyboardManager on the fr_root view. executeFirstLoad also posts a
 * "viewLoaded" match to the observer processor and restores any name typed before recreation.
 * Repository callbacks react only to PLAYLIST_CREATE results. On success the fragment dismisses
 * the progress dialog, shows a success feedback dialog and navigates back one second later. The
 * window resizes for the soft keyboard while the fragment is resumed and stops resizing once it
 * stops.
 */
package br.com.selsafen.harmonic.context.playlist.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.helper.CreatePlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.CreatePlaylistsModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.CreatePlaylistsObserverProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.CreatePlaylistsModel")
public class CreatePlaylistsFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

	public static final String ADD_LIST = "ADD_LIST";
	/**
	 * Holds only CreatePlaylistsObserverProcessor, which is matched against the "viewLoaded"
	 * string in both executeFirstLoad and reloadView.
	 */
	private List<IMatchProcessor> observerProcessorList = new ArrayList<>();
	private KeyboardManager keyboardManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_create_playlist, container, false);
		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// ADJUST_RESIZE lets the layout shrink while the keyboard is open; onStop switches back to
		// ADJUST_NOTHING so the activity's window does not keep resizing after this screen is
		// gone.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void initializeView() {
		super.initializeView();
		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_create_title);
		viewHelper = new CreatePlaylistsViewHelper(this);
		keyboardManager = new KeyboardManager(getActivity());
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		observerProcessorList.add(new CreatePlaylistsObserverProcessor(this));
		keyboardManager = new KeyboardManager(getActivity());
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
		// Posted so that the "viewLoaded" match runs on the handler after the current setup has
		// finished.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new MatchProcessor("viewLoaded", observerProcessorList).process();

			}
		});

		// Restores the playlist name from the saved ADD_LIST DTO into the name field, but only
		// when that key is present.
		if (savedInstanceState != null &&
				savedInstanceState.get(ADD_LIST) != null) {
			AddPlaylistEventDTO playlistEventDTO = (AddPlaylistEventDTO) savedInstanceState.get(ADD_LIST);
			getViewHelper().getEtPlaylistName().setText(playlistEventDTO.getPlaylistBaseName());
		}
	}

	@Override
	public void reloadView() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				keyboardManager = new KeyboardManager(getActivity());
				keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
				new MatchProcessor("viewLoaded", observerProcessorList).process();
			}
		});
	}

	/**
	 * Observable notifications are ignored; this screen reacts only to "viewLoaded" and to
	 * repository callbacks.
	 */
	@Override
	public void update(Observable observable, Object data) {

	}

	public CreatePlaylistsModel getModel() {
		return (CreatePlaylistsModel) getFragmentModel();
	}

	@Override
	public void repositorySuccess(final ReturnModel r) {
		// Success handling is posted to the handler, and results whose command type is not
		// PLAYLIST_CREATE are ignored.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (EntityEnums.PLAYLIST_CREATE.equals(r.getCommandType())) {
					success();
				}
			}
		});

	}

	@Override
	public void repositoryFail(ReturnModel r) {
		// Failures of other command types are ignored. The error message is shown only while the
		// activity is still running.
		if (EntityEnums.PLAYLIST_CREATE.equals(r.getCommandType())) {
			ProgressDialogManager.getInstance().dismiss();
			if (ActivityUtil.isActivityRunning(getActivity())) {
				getErrorManager().showDefaultErrorMessage(getActivity(), r.getException(), getString(R.string.playlist_create_error_default));
			}
		}

	}

	@Override
	public CreatePlaylistsViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new CreatePlaylistsViewHelper(this);
		}
		return (CreatePlaylistsViewHelper)viewHelper;
	}

	private void success() {
		if (ActivityUtil.isActivityRunning(getActivity())) {

			ProgressDialogManager.getInstance().dismiss();
			FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(getChildFragmentManager());

			// A new Handler bound to the current thread delays the back navigation by 1000 ms so
			// the success dialog can be seen. The activity is checked again inside the runnable
			// because it may have gone away during that second.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null && ActivityUtil.isActivityRunning(getActivity())) {
						getActivity().onBackPressed();
					}
				}
			}, 1000);
		}
	}
}
