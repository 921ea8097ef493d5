/*
 * Deletes the playlist shown by a MinhasPlaylistsPageFragment, behind a subscription check;
 * ButtonPlaylistPageClickListener passes an instance to the delete feedback dialog. After the
 * AspectOnClickConnectivity around advice lets the click through, NotSubscribedValidation is
 * checked. If it fails, an OPEN_INTERVENTION event is dispatched and nothing is deleted. Otherwise
 * the playlist uid is wrapped in IncomingParameters and PlaylistDeleteCommand runs with the
 * fragment as its IRepositoryListener.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.business.entities.playlist.command.PlaylistDeleteCommand;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeletePlaylistsClickListener implements View.OnClickListener {

    /**
     * Source of the playlist uid and the listener passed to the delete command.
     */
    private MinhasPlaylistsPageFragment fragment;
    // Add join point for method-execution : void br.com.selsafen.harmonic.context.playlist.listener.DeletePlaylistsClickListener.onClick(android.view.View)
    private static JoinPoint.StaticPart onClickStaticPart = null;

    public DeletePlaylistsClickListener(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    static {
        Factory factory = new Factory("DeletePlaylistsClickListener.java", DeletePlaylistsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.DeletePlaylistsClickListener", "android.view.View", "v", "", "void"), 36);
    }

    @Override
    public void onClick(View v) {
        try {
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            connectivity.onClickAround(new DeletePlaylistsClickListenerClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Static click body; it reaches the fragment through the passed listener instance.
     */
    static final void onClick_aroundBody0(DeletePlaylistsClickListener deletePlaylistsClickListener, View view, JoinPoint joinPoint) {
        MinhasPlaylistsPageFragment fragment = deletePlaylistsClickListener.fragment;

        NotSubscribedValidation validation = new NotSubscribedValidation();
        // When validation fails, no delete command is created. The event carries the fragment's
        // activity and null data.
        if(!validation.isCommandValid(AndroidAdapter.getContext())){
            final VoidEventData event = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null, fragment.getActivity());
             
            // Sent through the shared dispatcher instance, so what happens next depends on the
            // listeners registered for OPEN_INTERVENTION.
            EventListenerDispatcher.getInstance().dispatch(event);

        }else{
            try {

                // PREPARA PARAMETROS PARA DELETAR
                IncomingParameters incoming = new IncomingParameters<>();
                // Only the uid is sent. If the model or playlist is null, the resulting exception
                // is caught below and reported like any command error.
                incoming.setUid(fragment.getModel().getPlaylist().getUid());

                CommandCreatorParams params = new CommandCreatorParams.Builder<PlaylistDeleteCommand, IncomingParameters<String>>().commandClass(PlaylistDeleteCommand.class)
                        .commandConstructorParameters(fragment)
                        .commandConstructorParameterTypes(IRepositoryListener.class)
                        .commandExecutionIncomingParameters(incoming)
                        .build();

                // INICIANDO A COMMAND PARA EXCLUIR A PLAYLIST
                CommandProxy command = CommandFactory.createCommandProxy(params);
                // Runs on the calling thread. Unlike the copy listener, no progress dialog is
                // opened here, so none needs closing on failure.
                command.execute(AndroidAdapter.getContext());

            } catch (Exception e) {
                // Errors reach the user only while the activity is still running; otherwise they
                // are dropped.
                if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
                }
            }
        }
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows any throwable unchanged, letting onClick stay free of a throws clause.
        throw (T) thrown;
    }
}
