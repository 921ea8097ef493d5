/*
 * Keeps the circular progress bar and the time labels in step with playback whenever
 * "playerProgressChanged" is matched. execute reads the current duration and progress from
 * PlayerManager and writes them to the fragment's views. Under the "SHOW" behaviour it also works
 * out which playlist entry the playback offset falls in. Each entry's getDuration() times 1000
 * serves as that entry's start offset, in the same unit as the player progress. The chosen index
 * is published as "positionToGo" in a new Bundle set as the playlist extras.
 */
package br.com.selsafen.harmonic.playercontext.processor.observer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.formatter.Formatter;
import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.List;

public class PlayerProgressChangedProcessor implements IMatchProcessor {

	private PlayerFragment fragment;
	
	public PlayerProgressChangedProcessor(PlayerFragment playerFragment) {
		this.fragment = playerFragment;
	}
	
	public boolean match(Object param) {
		if("playerProgressChanged".equals(param)) {
			return true;
		}
		return false;
	}

	public Object execute() {
		
		// Returns before touching any view when the manager, fragment, view helper or divider is
		// missing.
		if(PlayerManager.getInstance() == null 
				|| fragment == null
				|| fragment.getViewHelper() == null
				|| fragment.getViewHelper().getTxtMediaTimeDivider() == null) {
			return null;
		}
		
		// The divider is hidden here and made visible again in both branches below.
		fragment.getViewHelper().getTxtMediaTimeDivider().setVisibility(View.INVISIBLE);
		
		double duration = 0;
		double progress = 0;
		
		// If either call throws, duration stays 0 and the zero-duration branch runs.
		try {
			duration = PlayerManager.getInstance().getCurrentDuration();
			progress = PlayerManager.getInstance().getCurrentProgress();
		}catch (Exception e) {
			ErrorManager.logError("playerProgressChanged", "PlayerService is null. Call return PlayerManager.getInstance().getCurrentDuration()", e);
		}

		if(duration == 0) {
			
			// While paused, a zero duration leaves the last progress and times on screen instead
			// of resetting them to 00:00.
			if(!PlayerStatusEnum.PAUSED.equals(PlayerManager.getInstance().getPlayerStatus())){
				fragment.getViewHelper().getCircularProgress().setProgress(0);
				fragment.getViewHelper().getTxtMediaCurrentTime().setText("00:00");
				fragment.getViewHelper().getTxtMediaTotalTime().setText("00:00");
			}
			fragment.getViewHelper().getTxtMediaTimeDivider().setVisibility(View.VISIBLE);
		} else {
			// The result is a fraction from 0 to 1. For example, progress 30000 and duration
			// 120000 give 0.25.
			double progressPercent = 100 * progress / duration;
			progressPercent /= 100;
			// The old value is read before setProgress, so the check at 293 can tell whether
			// playback moved forward or backward.
			double actualProgress = fragment.getViewHelper().getCircularProgress()
					.getProgress();
			
			fragment.getViewHelper().getCircularProgress().setProgress(progressPercent);
			fragment.getViewHelper().getTxtMediaTimeDivider().setVisibility(View.VISIBLE);
			
			// The times are written only when their container is fully opaque and the fragment is
			// expanded. The division by 1000 turns progress into whole seconds.
			if (((ViewGroup)fragment.getViewHelper().getTxtMediaCurrentTime().getParent()).getAlpha() == 1 && fragment.isExpanded()) {
				fragment.getViewHelper().getTxtMediaCurrentTime().setText(
						Formatter.formatDurationTime((int)(progress / 1000)));
				fragment.getViewHelper().getTxtMediaTotalTime().setText(
						Formatter.formatDurationTime((int)(duration / 1000)));
			}
			
			if(PlaylistManager.getInstance().getBehaviourName().equals("SHOW")){
				int currentPlaylistPosition = PlaylistManager.getInstance().getCurrentPosition();
				List<? extends MediaDTO> currentPlaylist = PlaylistManager.getInstance().getCurrentPlaylist();
				// When moving forward, the scan covers only the entries after the current one.
				if (progressPercent >= actualProgress) {
					// Nothing is scanned when the current entry is the last one.
					if(currentPlaylist.size() > 0 && currentPlaylistPosition < currentPlaylist.size()-1) {
						ExtendedMediaDTO nextMediaFromCurrentMedia = null;
						ExtendedMediaDTO nextmediaFromNextMedia = null;
						boolean notifyThatPositionHasChanges = false;
						
						int max = currentPlaylist.size();
						int i = currentPlaylistPosition + 1;
						int playerCurrentProgress = PlayerManager.getInstance().getCurrentProgress();
						
						for (; i < max ; i++) {
							nextMediaFromCurrentMedia = (ExtendedMediaDTO) currentPlaylist.get(i);
							
							if(i < max - 1) {
								nextmediaFromNextMedia = (ExtendedMediaDTO) currentPlaylist.get(i+1);
							}else{
								nextmediaFromNextMedia = null;
							}
							
							// For example, progress 95000 with entry starts 90 and 180 (90000 and
							// 180000) picks the entry starting at 90. If no entry fits, the loop
							// ends with i == max and nothing is published.
							if( playerCurrentProgress >= (nextMediaFromCurrentMedia.getDuration() * 1000) && 
								(nextmediaFromNextMedia == null || playerCurrentProgress < (nextmediaFromNextMedia.getDuration() * 1000)) ){
								notifyThatPositionHasChanges = true;
								break;
							}
						}
						
						if(notifyThatPositionHasChanges)
							notifyModelThatPositionShowHasChanged(i);
					}
				} else if(currentPlaylistPosition > 0 && currentPlaylist != null && currentPlaylist.size() > 0){
					int timeSpentSoFar = PlayerManager.getInstance().getCurrentProgress();
					int max = currentPlaylist.size();
					
					for (int i = 0; i < max ; i++) {
						int durationOfMedia = ((ExtendedMediaDTO) currentPlaylist.get(i)).getDuration() * 1000;
						if(durationOfMedia > timeSpentSoFar){
							if(i >= 1)
								i = i-1;
							notifyModelThatPositionShowHasChanged(i);
							break;
						}
					}
				}
			}
		}

		return null;
	}
	
	private void notifyModelThatPositionShowHasChanged(int positionToGo) {
		
		// The fresh Bundle holds only positionToGo and is passed whole to setExtras.
		Bundle extras = new Bundle();
		extras.putInt("positionToGo", positionToGo);
		PlaylistManager.getInstance().setExtras(extras);
		
	}

}
