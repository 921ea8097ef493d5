package br.com.selsafen.harmonic.common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import br.com.selsafen.business.base.network.ConnectivityEnum;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.download.enums.DownloadPauseReasonEnum;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistVoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

/**
 * State machine that runs while connectivity is unstable. IDLE moves to FINISH when connected, or
 * to WORKING, which polls every 2 s. Polling ends in DONE, then FINISH, which discards the
 * instance so the next change starts again from IDLE.
 */
public class NetworkChangeResolver{
	
	public static final String SHOW_DIALOG_NETWORK_UNSTABLE = "SHOW_DIALOG_NETWORK_UNSTABLE";
	
	//singleton (objetivo deste é desabilitar controles / popups etc enquanto ocorre 
	//a instável troca de conectividade.
	private static NetworkChangeResolver instance;
	
	//controle por estados..
	private NetworkResolverState state = NetworkResolverState.IDLE;
	
	//handler para gerenciar as checagens de 2 em 2 segundos.
	private Handler connResolverhandler;
	/**
	 * Message code used only to tag, and later remove, the polling messages.
	 */
	private final int CALL_HANDLER = 12345;
	
	private int TRY_COUNT = 0;
	/**
	 * The first check runs at once, then every 2000 ms. After 8 failed checks TRY_COUNT reaches 8,
	 * and the next message, about 16 s after launch, gives up. The counter is never reset; a new
	 * instance after FINISH starts at 0.
	 */
	private int MAX_TRY = 8;

	private boolean wasDownloadServiceRunning = false;
	
	//utilizado para tratar mudanças de conectividade para tratar re download de conteúdo.
	private ConnectivityEnum lastNetworkStatus = ConnectivityEnum.UNKNOWN;
	
	private NetworkChangeResolver() {
		super();
	}
	
	/**
	 * Cria a instância única, caso ainda não exista.
	 */
	private static void resolveInstance(){
		if(instance == null)
			instance = new NetworkChangeResolver();
	}
	

	/**
	 * Apenas componente informa que o status da conectividade fora alterada,
	 * mas não garante a idéia de que continuará alterada até a estabilização.
	 */
	public static void notifyNetworkChanged(){
		// The instance must exist before resolveDownload, which does nothing when it is null.
		resolveInstance();
		
		// Runs before the state machine because reaching FINISH sets the instance to null.
		resolveDownload();
		instance.resolveNetworkChange();
	}

	/**
	 * Resolve o estado do download, verificando se realmente houve modificação de
	 * estado, e apenas realiza a verificação caso seja estritamente necessário.
	 */
	private static void resolveDownload() {
		if(instance != null){
			ConnectivityEnum connectivityEnum = ConnectivityUtil.getConnectivityType(AndroidAdapter.getContext());

			// Download handling runs only when the connectivity type differs from the last seen.
			// The field starts as UNKNOWN, so a fresh instance always treats the first
			// notification as a change.
			if(!instance.lastNetworkStatus.equals(connectivityEnum)){
				//sim, houve mudança..

				instance.lastNetworkStatus = connectivityEnum;

				if(!OfflinePeterGriffin.isInstanceNull()){

					boolean currentlyConnected;

					//Verificação da conectividade por status.
					if(ConnectivityEnum.WIFI.equals(connectivityEnum)
							|| ConnectivityEnum.DATA.equals(connectivityEnum))
						currentlyConnected = true;
					else
						currentlyConnected = false;


					// Restarts only a download this class paused for connection issues. The flag
					// is cleared first so a later change cannot restart it again.
					if(DownloadPauseReasonEnum.CONNECTION_ISSUES.equals(OfflinePeterGriffin.getInstance().getDownloadPauseReasonEnum()) && currentlyConnected
							&& OfflinePeterGriffin.getInstance().isNetworkChangedAndStoppedDownload()
							&& UserTools.isUserOnline(AndroidAdapter.getContext())){
						//Restart Download

						OfflinePeterGriffin.getInstance().setNetworkChangedAndStoppedDownload(false);
						OfflinePeterGriffin.getInstance().restartDownload();
					}

					else if(currentlyConnected && UserTools.isUserOnline(AndroidAdapter.getContext()))
						OfflinePeterGriffin.getInstance().schindlersList();

						/*
						 *Download está rodando, e a conectividade foi perdida.
						 *Deverá parar o dowload e deixar marcado o flag para retornar quando
						 *voltar a conectividade.
						 */
					else if(OfflinePeterGriffin.getInstance().isServiceStarted() && ConnectivityEnum.DISCONNECTED.equals(connectivityEnum)){
						// The flag is set before pausing so that the next reconnection takes the
						// restart branch above.
						OfflinePeterGriffin.getInstance().setNetworkChangedAndStoppedDownload(true);
						OfflinePeterGriffin.getInstance().pauseDownload(DownloadPauseReasonEnum.CONNECTION_ISSUES);
					}

				}
			}
		}
	}

	/**
	 * Utiliza a NavigationDrawerFragment, que é o fragment que tem o menu, para
	 * atualizar a UI de acordo com a conectividade atual.
	 * 
	 */
	public static void checkIfHasConnection() {
		if(AndroidAdapter.getContext() != null)
			if(NavigationDrawerFragment.isInitialized())
				NavigationDrawerFragment.getDrawerCurrentInstance().checkConnectivityOnActivity();

	}
	
	
	/**
	 * Método que gerencia as ações envolvendo o problema da oscilação do sinal,
	 * e realizando as ações pertinentes para controlar popups e a UI.
	 */
	private void resolveNetworkChange(){
		// WORKING has no case, so notifications that arrive while polling are ignored and the
		// handler drives the transitions.
		switch (state) {
		case IDLE:
			releaseIdle(); 
			break;
		case DONE:
			releaseDone(); 
			break;

		case FINISH:
			releaseFinish(); 
			break;
		default:
			break;
		}
	}
	
	/**
	 * Caso o usuário tenha escolhido a navegação offline, passa para o estado WORKING.
	 * 
	 * Caso este esteja online, liberamos o finish, menos agressivo...
	 * 
	 * Caso contrário, pausa a mídia atual se ela não estiver armazenada e estiver tocando,
	 * e lança o handler que acompanha a conectividade.
	 * 
	 */
	private void releaseIdle(){

		if(UserTools.isUserOfflineForOwnChoice(AndroidAdapter.getContext())){
			state = NetworkResolverState.WORKING;
			resolveNetworkChange();	
		}

		else if(ConnectivityUtil.isConnected(AndroidAdapter.getContext())){
			state = NetworkResolverState.FINISH;
			// FINISH discards the instance at once.
			resolveNetworkChange();	
		}
		else{
			
			ExtendedMediaDTO media = (ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO();
			if(media != null){
				// Stored media keeps playing offline. Only playing media that is not stored is
				// paused, with CONNECTIVITY_CHANGED, so releaseDone can tell which pause to
				// resume.
				boolean isStored = OfflinePeterGriffin.getInstance().isMediaStored( media.getUid());
				
				if(!isStored){
					if(PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus()))
						PlayerManager.getInstance().pause(PauseReasonEnum.CONNECTIVITY_CHANGED);
				}
			}
			
			state = NetworkResolverState.WORKING;
			launchHandler();
		}
	}

	
	/**
	 * Lança o handler que verifica periodicamente a conectividade enquanto
	 * a rede estiver oscilando.
	 * 
	 * */
	private void launchHandler() {
		// Guard so only one polling loop exists at a time.
		if(connResolverhandler == null){

			if(isAirplaneModeOn(AndroidAdapter.getContext())){
				//Para não desmontar as telas inconsistentemente, avisamos para que a UI se preocupe em entrar
				//no modo online...
				PlaylistVoidEventData eventKeep = new PlaylistVoidEventData(EventsEnum.PLAYLIST_KEEP_ONLY_ONLINE_BEHAVIOUR, null, null);
				EventListenerDispatcher.getInstance().dispatch(eventKeep);
			}
			
			// Bound to the main looper, so checks and state changes run on the UI thread whatever
			// thread sent the notification.
			connResolverhandler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case CALL_HANDLER:

						if(TRY_COUNT >= MAX_TRY){
							
							state = NetworkResolverState.DONE;
							//mesmo caso proceder...
							releaseHandler();
							resolveNetworkChange();

						}
						else{
							if(ConnectivityUtil.isConnected(AndroidAdapter.getContext())){
							    
								state = NetworkResolverState.DONE;
								//mesmo caso proceder...
								releaseHandler();
								resolveNetworkChange();
							}
							else{
								state = NetworkResolverState.WORKING;
								TRY_COUNT++;
							}
						}

						// Reschedules only while WORKING. DONE leads on to FINISH, so the loop
						// stops after the handler is released.
						if(NetworkResolverState.WORKING.equals(state))
							sendMessageDelayed(obtainMessage(CALL_HANDLER), 2000);

						break;
					default:
						break;
					}
				};
			};
			connResolverhandler.sendEmptyMessage(CALL_HANDLER);

		}
	}
	
	private void releaseHandler(){
		if(connResolverhandler!=null){
			// Removes pending delayed checks so none fire after release.
			connResolverhandler.removeMessages(CALL_HANDLER);
			connResolverhandler = null;
		}
	}
	
	/**
	 * Lança os eventos para a UI atualizar e resolver o seu status, avisando que
	 * os ajustes são para navegar on line...
	 * 
	 * IMPORTANTE: esse evento só ocorre se houve uma tentativa de conexão realizada (entrar
	 * no handler).. 
	 */
	private void releaseDone(){
		//Verifica novamente o status ... pois alguns eventos ocorreram ... 
		if(ConnectivityUtil.isConnected(AndroidAdapter.getContext())){
			// Resumes only playback this class paused, and leaves pauses with any other reason
			// untouched.
			if(PauseReasonEnum.CONNECTIVITY_CHANGED.equals(PlayerManager.getInstance().getPauseReason()))
				PlayerManager.getInstance().resume();
		}
		else{
			PlaylistVoidEventData eventKeep = new PlaylistVoidEventData(EventsEnum.PLAYLIST_KEEP_ONLY_ONLINE_BEHAVIOUR, null, null);
			EventListenerDispatcher.getInstance().dispatch(eventKeep);
		}

		
		// FINISH sets the static instance to null. releaseHandler still runs on this object's own
		// field.
		state = NetworkResolverState.FINISH;
		resolveNetworkChange();
		
		releaseHandler();
		
	}
	/**
	 * Realiza a limpeza da classe, descartando a instância única.
	 * 
	 * */
	private void releaseFinish(){
		// The next notifyNetworkChanged builds a new instance in IDLE, with TRY_COUNT 0 and
		// lastNetworkStatus UNKNOWN.
		instance = null;
	}
	
	
	/**
	 * Returns the state of airplane mode.
	 */
	@SuppressLint("NewApi")
	public static boolean isAirplaneModeOn(Context context) {
		boolean retorno = false;

		// From API 17 the setting is read from Settings.Global. A missing value defaults to 0,
		// meaning off.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			retorno = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
		else{
			retorno = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		}

		return retorno;
	}
	
	enum NetworkResolverState{
		IDLE,
		WORKING,
		DONE,
		FINISH;
	}
}
