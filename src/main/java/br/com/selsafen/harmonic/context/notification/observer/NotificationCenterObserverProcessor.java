/*
 * Reacts to playback events by rebuilding every notification and widget through
 * NotificationWidgetCenter for the current media, creating that center on first use.
 */
package br.com.selsafen.harmonic.context.notification.observer;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class NotificationCenterObserverProcessor implements IMatchProcessor {

	private ExtendedMediaDTO currentMedia;
	
	@Override
	public boolean match(Object holder) {
		// Matches any of three event names; the literals call equals, so a null or non-string
		// holder never matches.
		return "currentPositionChanged".equals(holder) || "playerStatusChanged".equals(holder) || "playerPauseReasonChanged".equals(holder);
	}

	@Override
	public Object execute() {
		currentMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
		
		// Nothing is rebuilt when there is no current media or when its album image URL is null or
		// empty.
		if(currentMedia != null && currentMedia.getUrlAlbumImage() != null && !currentMedia.getUrlAlbumImage().isEmpty()){
			if(!NotificationWidgetCenter.isInitialized()) {
				NotificationWidgetCenter.newInstance(AndroidAdapter.getContext());
			}
			NotificationWidgetCenter notificationWidgetCenter= NotificationWidgetCenter.getInstance();
			notificationWidgetCenter.buildAllNotificationsAndWidgets(AndroidAdapter.getContext(), currentMedia);		
		}
		return null;
	}

}
