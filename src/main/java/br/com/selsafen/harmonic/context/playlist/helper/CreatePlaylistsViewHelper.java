/*
 * Wires up the create-playlist form: a name field, public and private visibility buttons and a
 * create button, all found in the fragment's root layout. Each button gets a click listener built
 * from the fragment. Keyboard submit actions on the name field become a click on the create
 * button. createPlaylistCommand gets a PlaylistCreateCommand proxy from CommandFactory, with the
 * fragment as its repository listener, and executes it; if that throws, the shared progress dialog
 * is dismissed. The views are looked up once, in the constructor, so the fragment's root layout
 * must already be inflated when the helper is built.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.playlist.command.PlaylistCreateCommand;
import br.com.selsafen.business.entities.playlist.dto.PlaylistCreateDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.EditTextClickListener;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.CreatePlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.listener.CreatePlaylistsClickListener;
import br.com.selsafen.harmonic.context.playlist.listener.CreatePlaylistsVisibilityButtonsClickListener;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import java.util.Date;

public class CreatePlaylistsViewHelper implements IViewHelper {

	/**
	 * Supplies the root layout, the activity and the error manager, and is passed to every click
	 * listener and to the command as its IRepositoryListener.
	 */
	private CreatePlaylistsFragment fragment;
	private Button btPrivate, btPublic, btCreate;
	private EditText etPlaylistName;

	public CreatePlaylistsViewHelper(CreatePlaylistsFragment fragment) {
		Validator.notNull(fragment, "fragment");

		this.fragment = fragment;
		// Order matters: findViewsById must run first, because setListeners dereferences
		// etPlaylistName and btCreate, which are null until the lookup fills them.
		this.findViewsById();
		this.setListeners();
	}

	@Override
	public void findViewsById() {
		etPlaylistName = (EditText) this.fragment.getRootLayout().findViewById(
				R.id.et_create_playlist_name);

		btPublic = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_playlist_create_public);
		// Each visibility button gets its own listener instance, both built from the same
		// fragment.
		btPublic.setOnClickListener(new CreatePlaylistsVisibilityButtonsClickListener(fragment));

		btPrivate = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_playlist_create_private);
		btPrivate.setOnClickListener(new CreatePlaylistsVisibilityButtonsClickListener(fragment));

		btCreate = (Button) this.fragment.getRootLayout().findViewById(R.id.bt_playlist_create_playlist);
		// The create button's click listener receives only the fragment, not this helper.
		btCreate.setOnClickListener(new CreatePlaylistsClickListener(fragment));
	}

	@Override
	public void setListeners() {

		this.etPlaylistName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						|| actionId == EditorInfo.IME_ACTION_DONE) {

					final String playlistName = etPlaylistName
							.getText().toString();

					if (null == playlistName || playlistName.trim().length() == 0) {
						if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
							fragment.getErrorManager().showDefaultErrorMessage(
									fragment.getActivity(), null, AndroidAdapter.getContext().getString(R.string.playlist_error_msg_no_name));
						}
					} else {

						ProgressDialogManager.getInstance().showDialog(
								fragment.getActivity(),
								fragment.getString(R.string.playlist_create_message));

						final PlaylistCreateDTO playlistCreate = new PlaylistCreateDTO();
						final PlaylistDTO playlistDTO = new PlaylistDTO();
						playlistDTO.setInsertDate(new Date());
						playlistDTO.setName(playlistName);
						playlistCreate.setPlaylist(playlistDTO);

						if (btPublic.isSelected()) {
							playlistCreate.setVisibility(VisibilityType.PUBLIC);
						} else {
							playlistCreate.setVisibility(VisibilityType.PRIVATE);
						}

						Thread th = new Thread(new Runnable() {

							@Override
							public void run() {
								createPlaylistCommand(playlistCreate);
							}
						});

						th.start();
					}
				}

				return false;
			}
		});

		// A tap on the name field is handled by a listener built from the fragment.
		this.etPlaylistName.setOnClickListener(new EditTextClickListener(
				fragment));

		this.etPlaylistName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Go, Done and a hardware Enter key all submit through a click on btCreate, so the
				// keyboard path runs the same listener as a tap on the button.
				if (actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					btCreate.performClick();
				}
				// Returning false leaves the action unconsumed, so the keyboard still applies its
				// own default handling for that action.
				return false;
			}
		});
	}

	private void createPlaylistCommand(PlaylistCreateDTO playlistCreate) {
		// The command is built with the fragment as its single constructor argument, declared as
		// IRepositoryListener, and with playlistCreate as its execution input.
		CommandCreatorParams<PlaylistCreateCommand, PlaylistCreateDTO> params = new CommandCreatorParams.Builder<PlaylistCreateCommand, PlaylistCreateDTO>()
				.commandClass(PlaylistCreateCommand.class)
				.commandConstructorParameters(this.fragment)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(playlistCreate)
				.build();

		try {
			CommandProxy<PlaylistCreateCommand, PlaylistCreateDTO> command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {

			// Any failure while creating or executing the command only closes the progress dialog.
			// No message is shown and nothing is rethrown, so the caller returns normally.
			ProgressDialogManager.getInstance().dismiss();
		}
	}

	public Button getBtPrivate() {
		return btPrivate;
	}

	/**
	 * Setters only replace the stored view reference. A replacement view gets none of the click or
	 * editor listeners that findViewsById and setListeners attach.
	 */
	public void setBtPrivate(Button btPrivate) {
		this.btPrivate = btPrivate;
	}

	public Button getBtPublic() {
		return btPublic;
	}

	public void setBtPublic(Button btPublic) {
		this.btPublic = btPublic;
	}

	public Button getBtCreate() {
		return btCreate;
	}

	public void setBtCreate(Button btCreate) {
		this.btCreate = btCreate;
	}

	public EditText getEtPlaylistName() {
		return etPlaylistName;
	}

	public void setEtPlaylistName(EditText etPlaylistName) {
		this.etPlaylistName = etPlaylistName;
	}
}
