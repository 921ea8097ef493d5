/*
 * Creates a new playlist from the name and visibility entered in a CreatePlaylistsFragment. The
 * click passes through the AspectOnClickConnectivity around advice. When the body runs, it logs an
 * analytics action, rejects a blank name with an error message, shows a progress dialog, builds a
 * PlaylistCreateDTO and starts a background thread. That thread calls createPlaylistCommand, which
 * runs PlaylistCreateCommand with the fragment as its IRepositoryListener. It closes the progress
 * dialog only if creating or running the command throws.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.playlist.command.PlaylistCreateCommand;
import br.com.selsafen.business.entities.playlist.dto.PlaylistCreateDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.CreatePlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.CreatePlaylistsViewHelper;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreatePlaylistsClickListener implements View.OnClickListener {
    /**
     * Supplies the view helper used to read the name and visibility buttons, and serves as the
     * create command's listener.
     */
    private CreatePlaylistsFragment fragment;

    /**
     * Fetched from the fragment on each call rather than cached, so it always returns the helper
     * the fragment currently holds.
     */
    private CreatePlaylistsViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }

    /**
     * Called from the background thread started in onClick_aroundBody0, not from the UI thread.
     */
    final void createPlaylistCommand(PlaylistCreateDTO playlistCreate) {

        // Create command parameter
        CommandCreatorParams<PlaylistCreateCommand, PlaylistCreateDTO> params = new CommandCreatorParams.Builder<PlaylistCreateCommand, PlaylistCreateDTO>()
                .commandClass(PlaylistCreateCommand.class).commandConstructorParameters(fragment)
                .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(playlistCreate).build();

        try {
            // Create playlist command
            CommandProxy<PlaylistCreateCommand, PlaylistCreateDTO> command = CommandFactory.createCommandProxy(params);
            // Executes synchronously on that background thread with the application context.
            command.execute(AndroidAdapter.getContext());

        } catch (Exception e) {
            // After the progress dialog is closed the exception is dropped, and no error message
            // is shown from this path.
            ProgressDialogManager.getInstance().dismiss();
        }
    }


    // Add join point for method-execution : void br.com.selsafen.harmonic.context.playlist.listener.CreatePlaylistsClickListener.onClick(android.view.View)
    private static JoinPoint.StaticPart onClickStaticPart = null;

    public CreatePlaylistsClickListener(CreatePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    static {
        Factory factory = new Factory("CreatePlaylistsClickListener.java", CreatePlaylistsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.CreatePlaylistsClickListener", "android.view.View", "v", "", "void"), 41);
    }

    @Override
    public void onClick(View v) {
        try {
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            connectivity.onClickAround(new CreatePlaylistsClickListenerClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Static click body; the listener parameter is final so the Runnable below can call
     * createPlaylistCommand on it.
     */
    static final void onClick_aroundBody0(final CreatePlaylistsClickListener createPlaylistsClickListener, View view, JoinPoint joinPoint) {
        CreatePlaylistsFragment fragment = createPlaylistsClickListener.fragment;

        // Google Analytics - Track actions
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "Playlists", "clickNewPlaylist", null);
        
        // Validate name
        String playlistName = createPlaylistsClickListener.getViewHelper().getEtPlaylistName().getText().toString();
        // A blank name such as "   " trims to length 0 and stops here, before the progress dialog
        // opens, so no dialog needs closing.
        if (playlistName == null || playlistName.trim().length() == 0) {
            // The error message is shown only while the fragment's activity is still running.
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null, AndroidAdapter.getContext().getString(R.string.playlist_error_msg_no_name));
            }
            return;
        }

        // Show progress dialog
        ProgressDialogManager.getInstance().showDialog(fragment.getActivity(), fragment.getString(R.string.playlist_create_message));

        final PlaylistCreateDTO playlistCreate = new PlaylistCreateDTO();
        // Set playlist name
        PlaylistDTO playlistDTO = new PlaylistDTO();
        // The insert date is the client's time at the moment of the click.
        playlistDTO.setInsertDate(new Date());
        playlistDTO.setName(playlistName);
        playlistCreate.setPlaylist(playlistDTO);

        // Set playlist visibility
        if (createPlaylistsClickListener.getViewHelper().getBtPublic().isSelected()) {
            // Visibility depends only on the public button's selected state. If that button is not
            // selected the playlist is private, whatever the private button shows.
            playlistCreate.setVisibility(VisibilityType.PUBLIC);
        } else {
            playlistCreate.setVisibility(VisibilityType.PRIVATE);
        }

        // Create playlist
        new Thread(new Runnable() {
            @Override
            public void run() {
                // playlistCreate is final so the anonymous Runnable can capture it. The command
                // runs off the UI thread, so the click handler returns at once.
                createPlaylistsClickListener.createPlaylistCommand(playlistCreate);
            }
        }).start();
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows any throwable as is, and the return type lets the caller end
        // its path with throw.
        throw (T) thrown;
    }
}
