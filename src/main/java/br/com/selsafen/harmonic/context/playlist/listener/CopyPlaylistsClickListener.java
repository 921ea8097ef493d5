/*
 * Starts a copy of the playlist shown by a MinhasPlaylistsPageFragment;
 * ButtonPlaylistPageClickListener passes an instance to the copy feedback dialog. The click goes
 * through the AspectOnClickConnectivity around advice, and only then does onClick_aroundBody0 wrap
 * the playlist in a list DTO. That method opens a waiting dialog and runs PlaylistCopyCommand with
 * the fragment as its constructor argument. If building or running the command throws, the dialog
 * is closed and a default error is shown while the activity is still alive.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.business.entities.playlist.command.PlaylistCopyCommand;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CopyPlaylistsClickListener implements View.OnClickListener {

    /**
     * Source of the playlist to copy and the listener handed to the copy command. At click time it
     * must have a model that holds a playlist.
     */
    private MinhasPlaylistsPageFragment fragment;

    // Add join point for method-execution : void br.com.selsafen.harmonic.context.playlist.listener.CopyPlaylistsClickListener.onClick(android.view.View)
    private static JoinPoint.StaticPart onClickStaticPart = null;

    public CopyPlaylistsClickListener(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    static {
        Factory factory = new Factory("CopyPlaylistsClickListener.java", CopyPlaylistsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.CopyPlaylistsClickListener", "android.view.View", "v", "", "void"), 32);
    }

    @Override
    public void onClick(View v) {
        try {
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            connectivity.onClickAround(new CopyPlaylistsClickListenerClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Static click body; it reaches the fragment through the passed listener instance.
     */
    static final void onClick_aroundBody0(CopyPlaylistsClickListener copyPlaylistsClickListener, View view, JoinPoint joinPoint) {
        MinhasPlaylistsPageFragment fragment = copyPlaylistsClickListener.fragment;
        // The copy command takes a list DTO, so the single playlist is wrapped in one.
        PlaylistListDTO listPlaylistDTO = new PlaylistListDTO();
        // SETANDO A LISTA DE PLAYLIST PARA COPIAR - SOMENTE UMA
        listPlaylistDTO.add(fragment.getModel().getPlaylist());

        // PREPARA PARAMETROS PARA COPIAR
        CommandCreatorParams params = new CommandCreatorParams.Builder<PlaylistCopyCommand, PlaylistListDTO>().commandClass(PlaylistCopyCommand.class)
                .commandConstructorParameters(fragment)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(listPlaylistDTO)
                .build();

        try {
            // The waiting dialog opens before the command proxy is created, so any exception from
            // creating or starting the command must close it again in the catch block.
            ProgressDialogManager.getInstance().showDialog(fragment.getActivity(), fragment.getString(R.string.aguarde));
            // INICIANDO A COMMAND PARA COPIAR A PLAYLIST
            CommandProxy command = CommandFactory.createCommandProxy(params);
            // Runs on the calling thread with the application context. Nothing in this method
            // closes the dialog after a successful execute.
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            // The dialog is dismissed on every failure, but the error message appears only while
            // the fragment's activity is still running.
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
            }
        }
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked throwables pass out unchanged. Returning RuntimeException
        // lets onClick write throw rethrow(...).
        throw (T) thrown;
    }
}
