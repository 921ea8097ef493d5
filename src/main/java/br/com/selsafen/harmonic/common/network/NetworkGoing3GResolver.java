package br.com.selsafen.harmonic.common.network;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import br.com.selsafen.business.base.network.ConnectivityEnum;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.download.enums.DownloadPauseReasonEnum;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

/**
 * Pauses, restarts or cancels the offline download when connectivity switches to mobile data or is
 * lost.
 */
public class NetworkGoing3GResolver {
	
	private static NetworkGoing3GResolver instance;
	
	private ConnectivityEnum lastNetworkStatus = ConnectivityEnum.UNKNOWN;
	private boolean wasDownloadServiceRunning = false;
	public static final String DOWNLOAD_CONNECTIVITY_CHANGED = "DownloadConnectivityChanged";
	
	private NetworkGoing3GResolver() {
		super();
	}

	public static NetworkGoing3GResolver getInstance(){
		if(instance == null)
			instance = new NetworkGoing3GResolver();
		
		return instance;	
	}
	
	public void networkChanged(){

		if(instance != null){
			ConnectivityEnum connectivityEnum = ConnectivityUtil.getConnectivityType(AndroidAdapter.getContext());
			// Acts only when the connectivity type changes. The first call compares against
			// UNKNOWN and so always counts as a change.
			if(!connectivityEnum.equals(instance.lastNetworkStatus)){
				instance.lastNetworkStatus = connectivityEnum;
				if(OfflinePeterGriffin.getInstance().isServiceStarted() && ConnectivityEnum.DATA.equals(connectivityEnum) && OfflinePeterGriffin.getInstance().isNetworkChangedAndStoppedDownload()
						&& instance.wasDownloadServiceRunning){
					instance.wasDownloadServiceRunning = false;
					OfflinePeterGriffin.getInstance().restartDownload();
				}
				else if(OfflinePeterGriffin.getInstance().isServiceStarted() && ConnectivityEnum.DATA.equals(connectivityEnum)
						&& OfflinePeterGriffin.getInstance().isServiceDownloading()){
					// A running download is paused when moving to mobile data. In the
					// foreground, with asking enabled, the UI is asked what to do. In the
					// background the download is cancelled. Otherwise it stays paused.
					instance.wasDownloadServiceRunning = true;
					OfflinePeterGriffin.getInstance().pauseDownload(DownloadPauseReasonEnum.CONNECTION_ISSUES);
					if(OfflinePeterGriffin.getInstance().isAskUserForDownloadOverMobileData() && AppForegroundHelper.isApplicationInForeground()){
						//informa a interface para perguntar ao usuário o que fazer
						Intent intent = new Intent(DOWNLOAD_CONNECTIVITY_CHANGED);
						// LocalBroadcastManager delivers the intent only to receivers inside this
						// app's process.
						LocalBroadcastManager.getInstance(AndroidAdapter.getContext()).sendBroadcast(intent);
					}
					else if(!AppForegroundHelper.isApplicationInForeground()){
						//cancela pois precisa perguntar ao usuário e não encontrou a activity em foreground
						OfflinePeterGriffin.getInstance().cancelDownload();
					}
						
				}
				else if(OfflinePeterGriffin.getInstance().isServiceStarted() && ConnectivityEnum.DISCONNECTED.equals(connectivityEnum)){
					OfflinePeterGriffin.getInstance().pauseDownload(DownloadPauseReasonEnum.CONNECTION_ISSUES);
				}
			}
		}
	
	}
	
}
