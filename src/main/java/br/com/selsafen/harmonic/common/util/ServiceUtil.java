/*
 * Checks whether the player service is running by scanning the running services from
 * ActivityManager and comparing class names. The class to look for depends on
 * SystemUtil.isAndroidICS().
 */
package br.com.selsafen.harmonic.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.main.PlayerService;
import br.com.selsafen.harmonic.main.PlayerService40;
import br.com.selsafen.harmonic.util.SystemUtil;

public class ServiceUtil {
	
	public static boolean isPlayerServiceRunning() {
		return SystemUtil.isAndroidICS() ? isMyServiceRunning(PlayerService40.class) : isMyServiceRunning(PlayerService.class);
	}
	
	private static boolean isMyServiceRunning(Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager) AndroidAdapter.getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    
	    // Integer.MAX_VALUE asks for every running service, and matching is by the fully qualified
	    // class name.
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

}
