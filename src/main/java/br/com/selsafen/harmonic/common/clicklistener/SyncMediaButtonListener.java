package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.media.command.MediaAddOfflineCommand;
import br.com.selsafen.business.entities.media.command.MediaRemoveOfflineCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Listener de clique para sincronizar a midia atualmente selecionada</p>
 */
public class SyncMediaButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

	/**
	 * Static part do join point de execução do onClick
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	/**
	 * Fragment main base com informação sobre a página atual
	 */
	protected BaseFragmentErrorSupport fragment;
	
	/**
	 * ImageButton that shows the current mediaDTO is on offline mode
	 */
	protected ImageButton ibSyncOffline;
	
	/**
	 * ImageButton to toggle current music as favorite
	 */
	protected ImageButton ibFavorite;
	
	/**
	 * ExtendedMediaDTO associado para definir o estado do player
	 */
	protected ExtendedMediaDTO dto;
	
	/**
	 * MediaDTO a ser usada pela lógica de sincronização
	 */
	protected MediaDTO mediaDTO;
	
	/**
	 * <p>ProgressBar para mostrar o estado de sincronização da midia</p>
	 */
	protected ProgressBar spinner;
	
	/**
	 * Handle para fazer o dispatch do retorno da requisição para o MainThread
	 */
	private Handler handler;

	static {
		// The join point static part must exist before any click, so it is built once when the
		// class loads.
		initStaticParts();
	}

	/**
	 * <p>Cria o static part usado pelo aspecto de conectividade no onClick</p>
	 */
	private static void initStaticParts() {
		// The file name, signature and number given here only describe the join point handed to
		// the connectivity aspect; they do not change what the click runs.
		final Factory factory = new Factory("SyncMediaButtonListener.java", SyncMediaButtonListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"br.com.selsafen.harmonic.common.clicklistener.SyncMediaButtonListener", "android.view.View", "v", "",
				"void"), 81);
	}

	/**
	 * <p>Construtor</p>
	 *
	 * @param fragment {@link BaseFragmentErrorSupport}
	 * @param dto {@link ExtendedMediaDTO} dto associado ao view que se esta usando
	 * @param mediaDTO {@link MediaDTO} dados a serem usados na sincronização
	 * @param ibSyncOffline {@link ImageButton} imageButton que representa o status mediaDTO
	 * @param ibFavorite {@link ImageButton} imageButton to toggle current music as favorite
	 * @param spinner {@link ProgressBar} progress bar da sincronização
	 */
	public SyncMediaButtonListener(final BaseFragmentErrorSupport fragment, final ExtendedMediaDTO dto, final MediaDTO mediaDTO, final ImageButton ibSyncOffline,
								   final ImageButton ibFavorite, final ProgressBar spinner) {
		// ibFavorite is not validated, but callers must still pass one: repositorySuccess selects
		// it after a successful add.
		Validator.notNull(fragment, "fragment");
		Validator.notNull(ibSyncOffline, "ibSyncOffline");
		Validator.notNull(dto, "dto");
		Validator.notNull(mediaDTO, "mediaDTO");
		Validator.notNull(spinner, "spinner");

		this.fragment = fragment;
		this.ibSyncOffline = ibSyncOffline;
		this.ibFavorite = ibFavorite;
		this.dto = dto;
		this.mediaDTO = mediaDTO;
		this.spinner = spinner;
		// Callbacks are posted through this handler so their view changes run on the main thread,
		// whatever thread the command reports from.
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * <p>Construtor</p>
	 *
	 * @param fragment {@link BaseFragmentErrorSupport}
	 * @param mediaDTO {@link MediaDTO} dados a serem usados na sincronização
	 * @param ibSyncOffline {@link ImageButton} imageButton que representa o status mediaDTO
	 * @param ibFavorite {@link ImageButton} imageButton to toggle current music as favorite
	 * @param spinner {@link ProgressBar} progress bar da sincronização
	 */
	public SyncMediaButtonListener(final BaseFragmentErrorSupport fragment, final MediaDTO mediaDTO, final ImageButton ibSyncOffline, final ImageButton ibFavorite,
									   final ProgressBar spinner) {
		// This constructor leaves dto null; onClickAroundBody skips the dto offline flag in that
		// case.
		Validator.notNull(fragment, "fragment");
		Validator.notNull(ibSyncOffline, "ibSyncOffline");
		Validator.notNull(mediaDTO, "mediaDTO");
		Validator.notNull(spinner, "spinner");

		this.fragment = fragment;
		this.ibSyncOffline = ibSyncOffline;
		this.ibFavorite = ibFavorite;
		this.mediaDTO = mediaDTO;
		this.spinner = spinner;
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * <p>Delega a execução ao aspecto de conectividade, que executa o corpo via {@link SyncMediaButtonListenerOnClickClosure}</p>
	 */
	@Override
	public void onClick(final View v) {
		try {
			// The click body runs only when the aspect invokes the closure, through
			// SyncMediaButtonListenerOnClickClosure.run.
			final JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
			final AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			// Order matters: SyncMediaButtonListenerOnClickClosure.run casts slot 0 to the listener, 1 to the View and 2
			// to the JoinPoint.
			final Object[] state = {this, v, point};
			connectivity.onClickAround(new SyncMediaButtonListenerOnClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (final Throwable thrown) {
			// Lets checked throwables from the aspect leave onClick, which cannot declare them.
			throw rethrow(thrown);
		}
	}

	/**
	 * <p>Corpo do onClick executado pelo aspecto de conectividade</p>
	 */
	static final void onClickAroundBody(final SyncMediaButtonListener listener, final View v, final JoinPoint point) {
 		// Tracked before the try, so the event is sent even when starting the command fails.
 		GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeMedia", "clickOffline", null);
		try {
			// The button stays disabled and dimmed, with the spinner shown, until
			// repositorySuccess, repositoryFail or the catch below restores it; this blocks a
			// second click while a command runs.
			listener.ibSyncOffline.setEnabled(false);
			listener.ibSyncOffline.setAlpha(0.5f);
			listener.spinner.setVisibility(View.VISIBLE);

			// In this class the button's selection flips only inside the runnable posted by
			// repositorySuccess, never during this call, so exactly one branch runs: selected
			// removes the media from offline, unselected adds it.
			if (listener.ibSyncOffline.isSelected()) {
				if(listener.dto != null) {
					// The dto flag is set before the command reports its outcome.
					listener.dto.setOffline(false);
				}
				listener.mediaRemoveCommand();
			}
			if (!listener.ibSyncOffline.isSelected()) {
				if(listener.dto != null) {
					listener.dto.setOffline(true);
				}
				listener.mediaAddCommand();
			}
		} catch (final Exception e) {
			// Only failures while building or starting the command land here; results reported
			// later go through repositoryFail.
			listener.ibSyncOffline.setEnabled(true);
			listener.ibSyncOffline.setAlpha(1f);
			listener.spinner.setVisibility(View.GONE);
			if(listener.dto != null) {
				listener.dto.setOffline(listener.ibSyncOffline.isSelected());
			}
			if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
				listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
			}
		}
	}
	
	/**
	 * <p>Executa comando para remover a midia do dispasitivo -- faz com que ela não seja mais sincronizada.
	 */
	private void mediaRemoveCommand() throws Exception {
		// This listener is passed to the command constructor typed as IRepositoryListener, which
		// is how results reach repositorySuccess or repositoryFail.
		final CommandCreatorParams<MediaRemoveOfflineCommand,MediaDTO> params = new CommandCreatorParams.Builder<MediaRemoveOfflineCommand,MediaDTO>()
		.commandClass(MediaRemoveOfflineCommand.class)
		.commandConstructorParameters(this)
		.commandConstructorParameterTypes(IRepositoryListener.class)
		.commandExecutionIncomingParameters(this.mediaDTO)
		.build();
		
		final CommandProxy<MediaRemoveOfflineCommand, MediaDTO> command = CommandFactory.createCommandProxy(params);
		command.execute(AndroidAdapter.getContext());
	}
	
	/**
	 * <p>Executa comando para adicionar uma midia ao dispositivo -- faz com que ela seja mais sincronizada.
	 */
	private void mediaAddCommand() throws Exception {
		// The add command takes a list, so the single media is wrapped in a one-element
		// MediaListDTO.
		final MediaListDTO mediaListDTO = new MediaListDTO();
		mediaListDTO.add(this.mediaDTO);

		final CommandCreatorParams<MediaAddOfflineCommand, MediaListDTO> params = new CommandCreatorParams.Builder<MediaAddOfflineCommand,MediaListDTO>()
		.commandClass(MediaAddOfflineCommand.class)
		.commandConstructorParameters(this)
		.commandConstructorParameterTypes(IRepositoryListener.class)
		.commandExecutionIncomingParameters(mediaListDTO)
		.build();
		
		final CommandProxy<MediaAddOfflineCommand, MediaListDTO> command = CommandFactory.createCommandProxy(params);
		command.execute(AndroidAdapter.getContext());
	}

	@Override
	public void repositorySuccess(final ReturnModel r) {
		// Everything below touches views, so it runs on the main thread; the parts after the
		// button reset run only while the fragment is visible and its activity is running.
		handler.post(new Runnable() {

			@Override
			public void run() {
				ibSyncOffline.setEnabled(true);
				ibSyncOffline.setAlpha(1f);
				spinner.setVisibility(View.GONE);

				// The selection flips only here, after success; allMediasSync, syncMedia and
				// the checks below read the new value, so this must stay before them.
				ibSyncOffline.setSelected(!ibSyncOffline.isSelected());
				if (fragment != null && fragment.isVisible() && ActivityUtil.isActivityRunning(fragment.getActivity())) {
					FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
					if(fragment instanceof AlbumPageFragment){
						final AlbumPageFragment fragmentPage = (AlbumPageFragment) fragment;
						// allMediasSync also writes the new offline flag into the album model, so
						// it must run before notifyDataSetChanged.
						fragmentPage.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtSync().setSelected(allMediasSync());

						// Syncing a media also marks it favorited, so the left favorite button
						// follows the all-synced state only after an add.
						if(ibSyncOffline.isSelected()) {
							fragmentPage.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtFavorite().setSelected(allMediasSync());
						}
						fragmentPage.getViewHelper().getAdapter().notifyDataSetChanged();
					}else if(fragment instanceof MinhasPlaylistsPageFragment){
						final MinhasPlaylistsPageFragment fragmentPage = (MinhasPlaylistsPageFragment) fragment;						
						fragmentPage.getViewHelper().getCoverAdapter().getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync().setSelected(allMediasSync());
						fragmentPage.getViewHelper().getAdapterMusic().notifyDataSetChanged();
					}else if(fragment instanceof PlayerFragment){

						if(ibSyncOffline.isSelected()){
							// dto is used without a null check here, so a PlayerFragment needs the
							// constructor that takes dto.
							mediaDTO.setFavorited(true);
							dto.setFavorited(true);
						}

						syncMedia(ibSyncOffline.isSelected());
						
						PlayerFragment playerFragment = (PlayerFragment)fragment;
						if (playerFragment.getViewHelper() != null && playerFragment.getViewHelper().getBottomViewHelper() != null) {
							playerFragment.getViewHelper().getBottomViewHelper().notifyAdapterMediaQueueOnlyOnVisiblePositions();
						}
					}

					// An added media is always shown and stored as favorited; a removal leaves the
					// favorite state unchanged.
					if(ibSyncOffline.isSelected()){
						ibFavorite.setSelected(true);
						mediaDTO.setFavorited(true);
					}
				}
			}

		});

	}

	@Override
	public void repositoryFail(final ReturnModel r) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(dto != null) {
					dto.setOffline(ibSyncOffline.isSelected());
				}
				// The view reset is skipped when the fragment is hidden.
				if (fragment != null && fragment.isVisible()) {
					ibSyncOffline.setEnabled(true);
					ibSyncOffline.setAlpha(1f);
					spinner.setVisibility(View.GONE);
				}
				// The error message is shown on the main thread even for a hidden fragment, as long
				// as its activity is running.
				if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
					fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
				}
			}

		});

	}

	/**
	 * <p>Retorna true quando todas as midias estão sincronizadas</p>
	 * 
	 */
	private boolean allMediasSync(){
		// Starts true, so an empty list, or a fragment of another type, counts as fully synced.
		boolean isAllMediaSync = true;

		if(fragment instanceof AlbumPageFragment){
			final AlbumPageFragment fragmentPage = (AlbumPageFragment) fragment;
			final List<MediaDTO> mediaList =  fragmentPage.getModel().getMediaList();
			final int size = mediaList.size();

			for(int cont = 0; cont < size; cont++){
				// The entry with the same uid first takes the button's current selection, so the
				// result includes the change just made. Example: three tracks, two already
				// offline, the third just added, gives true.
				if(fragmentPage.getModel().getMediaList().get(cont).getUid().equals(mediaDTO.getUid())){
					fragmentPage.getModel().getMediaList().get(cont).setOffline(ibSyncOffline.isSelected());
				}

				if(!fragmentPage.getModel().getMediaList().get(cont).isOffline()){
					isAllMediaSync = false;
				}

			}
		}else if(fragment instanceof MinhasPlaylistsPageFragment){
			final MinhasPlaylistsPageFragment fragmentPage = (MinhasPlaylistsPageFragment) fragment;
			final List<PlaylistMediaDTO> medias =  fragmentPage.getModel().getMedias();
			final int size = medias.size();

			for(int cont = 0; cont < size; cont++){
				// Same as the album loop, with the uid read from each playlist entry's MediaVO.
				if(fragmentPage.getModel().getMedias().get(cont).getMediaVO().getUid().equals(mediaDTO.getUid())){
					fragmentPage.getModel().getMedias().get(cont).getMediaVO().setOffline(ibSyncOffline.isSelected());
				}

				if(!fragmentPage.getModel().getMedias().get(cont).getMediaVO().isOffline()){
					isAllMediaSync = false;
				}

			}
		}

		return isAllMediaSync;
	}
	
	private void syncMedia(final boolean isFavorite){
		if (fragment instanceof PlayerFragment) {
			// Only the currently playing media drives the left buttons; the current media must be
			// an ExtendedMediaDTO or the cast fails.
			if(((ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO()).getUid().equals(mediaDTO.getUid())){
				PlayerFragment fragmentPlayer = (PlayerFragment) fragment;
				fragmentPlayer.getViewHelper().getLeftViewHelper().getBtSync().setSelected(isFavorite);

				// isFavorite carries the sync state; unsyncing leaves the favorite button as it
				// was.
				if(isFavorite) { 
					fragmentPlayer.getViewHelper().getLeftViewHelper().getBtFavorite().setSelected(isFavorite);
				}
			}
		}
	}

	/**
	 * <p>Relança qualquer {@link Throwable} sem precisar declará-lo</p>
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so a checked throwable passes
		// without a throws clause; this never returns normally.
		throw (T) thrown;
	}

}
