/*
 * Persists the current playlist to the local database and restores it on demand. One instance is
 * created lazily and registers itself as an observer of PlaylistManager, so every
 * "mediaListChanged" notification triggers savePlaylist. Saving is blocked until the
 * playlistLoaded flag is set, which happens either when loadPlaylist finds nothing to restore or
 * when the load command reports success. Both save and load run as database commands built with
 * this object as their repository listener; the load result comes back through repositorySuccess,
 * which rebuilds the playlist by dispatching an event. The flag is shared between the background
 * load thread and the caller of savePlaylist.
 */
package br.com.selsafen.harmonic.player.playlist.local;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.currentplaylist.command.CurrentPlaylistClearAndSaveAllCommand;
import br.com.selsafen.business.entities.currentplaylist.command.CurrentPlaylistLoadAllCommand;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistVoidEventData;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class LocalPlaylistManager implements Observer, IRepositoryListener<ReturnModel> {

    private static LocalPlaylistManager instance;

    private boolean playlistLoaded = false;

    /**
     * Private so the only instance comes from createInstance; registration here means observing
     * starts as soon as the singleton exists.
     */
    private LocalPlaylistManager() {
        super();

        PlaylistManager.getInstance().registerObserver(this);
    }

    public static LocalPlaylistManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Does nothing if the instance already exists.
     */
    public static void createInstance() {
        if (instance == null) {
            instance = new LocalPlaylistManager();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only this notification key is handled; any other argument is ignored.
        if ("mediaListChanged".equals(data)) {
            savePlaylist();
        }
    }

    public void savePlaylist() {
        // Until a load has completed or been skipped, a save would replace the stored list with
        // whatever is currently in memory, so saves before that point are dropped rather than
        // queued.
        if (playlistLoaded) {
            ArrayList<ExtendedMediaDTO> lista = (ArrayList<ExtendedMediaDTO>) PlaylistManager
                    .getInstance().getCurrentPlaylist();
            ArrayList<CurrentPlaylist> listaConvertida = (ArrayList<CurrentPlaylist>) LocalPlaylistParser
                    .parseMediaDtoToCurrentPlaylist(lista);

            // The command clears the stored playlist and writes the converted list, with this
            // object passed as the listener for its result.
            CommandCreatorParams<CurrentPlaylistClearAndSaveAllCommand, ArrayList<CurrentPlaylist>> params = buildClearAndSaveParams(listaConvertida);
            try {
                CommandProxy<CurrentPlaylistClearAndSaveAllCommand, ArrayList<CurrentPlaylist>> command = CommandFactory
                        .createCommandProxy(params);
                command.execute(AndroidAdapter.getContext());
            } catch (Exception e) {
                ErrorManager.logError(getClass().getSimpleName(), "savePlaylist", e);
            }
        }
    }

    /**
     * Returns immediately; the check and the load run on a new thread each call.
     */
    public void loadPlaylist() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Restores only when nothing is playing and the in-memory playlist is empty, so an
                // existing playlist is never overwritten by the stored one.
                if (!PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance()
                        .getPlayerStatus())
                        && PlaylistManager.getInstance().size() <= 0) {
                    try {
                        CommandCreatorParams<CurrentPlaylistLoadAllCommand, Void> params = buildLoadAllParams();
                        CommandProxy<CurrentPlaylistLoadAllCommand, Void> command = CommandFactory
                                .createCommandProxy(params);
                        // The loaded rows arrive later through repositorySuccess, which is what
                        // sets playlistLoaded on this path.
                        command.execute(AndroidAdapter.getContext());
                    } catch (Exception e) {
                        ErrorManager.logError(getClass().getSimpleName(), "loadPlaylist", e);
                    }
                } else {
                    // There is already something current, so saving is enabled without loading.
                    playlistLoaded = true;
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void repositorySuccess(ReturnModel r) {
        if (EntityEnums.CURRENT_PLAYLIST_LIST.equals(r.getCommandType())) {
            ArrayList<CurrentPlaylist> lista = (ArrayList<CurrentPlaylist>) r.getPayload();
            // Set before the event is dispatched, so any mediaListChanged notification from here
            // on reaches savePlaylist's store step.
            playlistLoaded = true;
            ArrayList<ExtendedMediaDTO> mediaList = (ArrayList<ExtendedMediaDTO>) LocalPlaylistParser
                    .parseCurrentPlaylistToMediaDto(lista);

            if (!mediaList.isEmpty()) {
                PauseReasonEnum pauseReason = PlayerManager.getInstance().getPauseReason();
                // Playback starts on its own only when the player was paused by a connectivity
                // change; for any other pause reason, or none, the list is restored without
                // playing.
                boolean play = PauseReasonEnum.CONNECTIVITY_CHANGED.equals(pauseReason);

                PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
                // The restored list always starts at its first item.
                eventDTO.setPosition(0);
                eventDTO.setPlayPositionWhenReady(play);
                eventDTO.setMediaList(mediaList);
                eventDTO.setConsumeOriginType(ConsumeOriginType.HOME);

                PlaylistMediaEventData event = new PlaylistMediaEventData(
                        EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, eventDTO, null);
                EventListenerDispatcher.getInstance().dispatch(event);
            } else {
                // An empty stored playlist produces a clean event instead of a create event.
                PlaylistVoidEventData event = new PlaylistVoidEventData(
                        EventsEnum.PLAYLIST_CLEAN_BEHAVIOUR, null, null);
                EventListenerDispatcher.getInstance().dispatch(event);
            }

            // The background refresh is skipped when BackgroundTool has not been initialized.
            if (BackgroundTool.isInitialized()) {
                BackgroundTool.getInstance().refreshBackground();
            }
        }
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        // A null result still gets logged, with a null exception.
        ErrorManager.logError(getClass().getSimpleName(), "repositoryFail",
                r != null ? r.getException() : null);
    }

    /**
     * The constructor types must match the parameter order, database manager then listener, for
     * the command to be created.
     */
    private CommandCreatorParams<CurrentPlaylistClearAndSaveAllCommand, ArrayList<CurrentPlaylist>> buildClearAndSaveParams(
            ArrayList<CurrentPlaylist> list) {
        return new CommandCreatorParams.Builder<CurrentPlaylistClearAndSaveAllCommand, ArrayList<CurrentPlaylist>>()
                .commandClass(CurrentPlaylistClearAndSaveAllCommand.class)
                .commandConstructorParameters(DatabaseManager.getInstance(), this)
                .commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class)
                .commandExecutionIncomingParameters(list).build();
    }

    /**
     * Same constructor setup as the save command, but with no execution input.
     */
    private CommandCreatorParams<CurrentPlaylistLoadAllCommand, Void> buildLoadAllParams() {
        return new CommandCreatorParams.Builder<CurrentPlaylistLoadAllCommand, Void>()
                .commandClass(CurrentPlaylistLoadAllCommand.class)
                .commandConstructorParameters(DatabaseManager.getInstance(), this)
                .commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class)
                .build();
    }
}
