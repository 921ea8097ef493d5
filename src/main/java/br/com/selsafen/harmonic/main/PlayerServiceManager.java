/*
 * Holds, as a singleton, the two player services the app talks to: a local one (PlayerService40 on
 * ICS, PlayerService otherwise) and a Chromecast one. start() both starts and binds each service.
 * Binding is asynchronous, so the fields are filled later in onServiceConnected. Until the local
 * service connects, the getters throw PlayerException. getPlayerService routes to the Chromecast
 * service whenever a Chromecast device is selected.
 */
package br.com.selsafen.harmonic.main;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.util.SystemUtil;

public class PlayerServiceManager {
	
	/**
	 * Both fields stay null until their onServiceConnected fires.
	 */
	private IPlayerService playerService;
	private IPlayerService chromecastPlayerService;
	
	private static PlayerServiceManager instance;
	
	private PlayerServiceManager(){}
	
	public void start(Context context){
		startService(context);
		startChromecastService(context);
	}
	
	public static PlayerServiceManager getInstance(){
		
		if(instance == null){
			instance = new PlayerServiceManager();
		}
		
		return instance;
		
	}
	
	public IPlayerService getPlayerService(){
		
		initializationChecker();
		// The selected Chromecast device decides which service all playback calls go to.
		return ChromecastManager.getInstance().getSelectedDevice() != null ? chromecastPlayerService : playerService;
		
	}
	
	public IPlayerService getChromecastPlayerService(){
		
		initializationChecker();
		return chromecastPlayerService;
		
	}
	
	private static void startService(Context context) {
		
		Intent servicePlayerIntent;
    	
    	if(SystemUtil.isAndroidICS()){
    		servicePlayerIntent = new Intent(context, PlayerService40.class);
    	}else{
    		servicePlayerIntent = new Intent(context, PlayerService.class);
    	}
    	
    	// Starting before binding keeps the service alive after unbinding, until stopService;
    	// binding through the application context ties the connection to the app rather than the
    	// caller.
    	context.startService(servicePlayerIntent);
    	
    	ServiceConnection conn = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				
				// Must use the same version check as the intent above, or the binder cast fails.
				if(SystemUtil.isAndroidICS()){
					PlayerService40.PlayerBinder binder = (PlayerService40.PlayerBinder)service;
					// Writes to the static instance, which exists because start() is an instance
					// method.
					instance.playerService = binder.getPlayer();
				}else{
					PlayerService.PlayerBinder binder = (PlayerService.PlayerBinder)service;
					instance.playerService = binder.getPlayer();
				}
				
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				System.out.println(name);
			}
		};
		
		context.getApplicationContext().bindService(servicePlayerIntent, conn, Context.BIND_AUTO_CREATE);
		
	}
	
	private static void startChromecastService(Context context) {
		
		Intent servicePlayerIntent = new Intent(context, ChromecastService.class);
		context.startService(servicePlayerIntent);
		
		ServiceConnection conn = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				
				ChromecastService.ChromecastPlayerBinder binder = (ChromecastService.ChromecastPlayerBinder)service;
				instance.chromecastPlayerService = binder.getPlayer();
				
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				System.out.println(name);
			}
			
		};

		context.getApplicationContext().bindService(servicePlayerIntent, conn, Context.BIND_AUTO_CREATE);
    	
	}
	
	/**
	 * Only the local service is checked.
	 */
	private void initializationChecker(){
		
		if(playerService == null){
			throw new PlayerException("PlayerService is null. Please, call PlayerServiceManager.getInstance.start() method.");
		}
		
	}

	public void stopService(Context context) {
		
		String serviceName = "br.com.selsafen.harmonic.main.PLAYER_SERVICE";
		
		// Stops the services by action name and package rather than by class; ICS uses
		// PlayerService40's action constant.
		if(SystemUtil.isAndroidICS()){
			serviceName = PlayerService40.PLAYER_SERVICE_NAME;
		}
		
		String servicePackage = "br.com.selsafen.harmonic.main";
		
		Intent servicePlayerIntent = new Intent(serviceName);
		servicePlayerIntent.setPackage(servicePackage);
		context.stopService(servicePlayerIntent);
		
		String chromecastServiceName = "br.com.selsafen.harmonic.main.CHROMECAST_SERVICE";
		
		Intent chromecastServicePlayerIntent = new Intent(chromecastServiceName);
		chromecastServicePlayerIntent.setPackage(servicePackage);
		context.stopService(chromecastServicePlayerIntent);
	}

	public void bindNotification(Notification notification, int notificationId) {
		
		// Does nothing until the local service has connected.
		if(playerService != null){
			playerService.bindNotification(notification, notificationId);
		}
		
	}
	
	public void unbindNotification(){
		
		if(playerService != null){
			playerService.unbindNotification();
		}
	}

}
