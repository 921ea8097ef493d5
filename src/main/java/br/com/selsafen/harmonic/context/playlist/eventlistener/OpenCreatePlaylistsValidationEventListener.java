/*
 * Gates the OPEN_PLAYLIST_CREATE_FRAGMENT event. execute calls preventDefault when the app is in
 * the background. When NotSubscribedValidation fails for the application context, it dispatches an
 * OPEN_INTERVENTION event tied to the original event's activity and then cancels. If the app is in
 * the foreground and the validation passes, nothing happens, so the event continues to any other
 * listener. match saves the event so execute can reach that activity.
 */
package br.com.selsafen.harmonic.context.playlist.eventlistener;

import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

/**
 * OpenCreatePlaylistsValidationEventListener
 * <p/>
 * Listener para evento de validacao para abrir lista de Criar Playlists
 */
public class OpenCreatePlaylistsValidationEventListener extends AbstractEventListener<AddPlaylistEventDTO> {

    /**
     * Only read on the failing-validation branch, to get the activity for the intervention.
     */
    private BaseEventData<AddPlaylistEventDTO> eventData;

    @Override
    public boolean match(BaseEventData<AddPlaylistEventDTO> value) {

        boolean ret = false;

        if (EventsEnum.OPEN_PLAYLIST_CREATE_FRAGMENT.equals(value.getEvent())) {
            this.eventData = value;
            ret = true;
        }

        return ret;
    }

    @Override
    public void execute() {
        if (!AppForegroundHelper.isApplicationInForeground()) {
            // Cancels the event with no feedback.
            preventDefault();
        } else if (!new NotSubscribedValidation().isCommandValid(AndroidAdapter.getContext())) {
            // Null parameter: the intervention event needs only its type and activity.
            VoidEventData event = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null, this.eventData.getActivity());
            EventListenerDispatcher.getInstance().dispatch(event);
            // Cancelling after the dispatch stops the create screen from opening on top of the
            // intervention.
            preventDefault();
        }
    }
}
