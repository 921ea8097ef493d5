package br.com.selsafen.harmonic.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast runs the resolver. Only connectivity actions also refresh the drawer's
		// connectivity UI.
		NetworkChangeResolver.notifyNetworkChanged();
		// The download follows the change too (paused on mobile data until the user allows it).
		if (!OfflinePeterGriffin.isInstanceNull()) {
			NetworkGoing3GResolver.getInstance().networkChanged();
		}
		
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
			NetworkChangeResolver.checkIfHasConnection();
	}

}
