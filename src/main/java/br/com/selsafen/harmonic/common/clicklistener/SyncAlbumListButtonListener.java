/*
 * Toggles whether an album is kept offline from a button, running an add or remove command and
 * showing progress on the button and a spinner. A click goes through the connectivity aspect. Its
 * body disables the button, shows the spinner, and picks remove when the button is selected or add
 * otherwise. The commands receive this object as their repository listener, so results come back
 * through repositorySuccess and repositoryFail, which post UI work to the main thread. The
 * button's selected state records whether the album is offline and is flipped only on success.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.album.command.AlbumAddOfflineCommand;
import br.com.selsafen.business.entities.album.command.AlbumRemoveOfflineCommand;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * clicklistener para o botao de sincronizacao offline do album
 */
public class SyncAlbumListButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private BaseFragmentSmartphone fragment;
    private ImageButton ibSyncOffline;
    private AlbumDTO albumDTO;
    private ProgressBar spinner;
    private Handler handler;
    /**
     * When true, adding the album sends the onlyFavorited URL parameter.
     */
    private boolean incomingFromCollection = false;

    static {
        initStaticParts();
    }

    // registra o join point de execucao do onClick
    private static void initStaticParts() {
        Factory factory = new Factory("SyncAlbumListButtonListener.java", SyncAlbumListButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.SyncAlbumListButtonListener", "android.view.View", "v", "",
                "void"), 59);
    }

    public SyncAlbumListButtonListener(BaseFragmentSmartphone fragment, ImageButton ibSyncOffline, AlbumDTO albumDTO, ProgressBar spinner, boolean incomingFromCollection) {

        Validator.notNull(fragment, "fragment");
        Validator.notNull(ibSyncOffline, "ibSyncOffline");
        Validator.notNull(albumDTO, "albumDTO");
        Validator.notNull(spinner, "spinner");

        this.ibSyncOffline = ibSyncOffline;
        this.fragment = fragment;
        this.albumDTO = albumDTO;
        this.spinner = spinner;
        // Bound to the main looper, so UI updates from repository callbacks run on the main thread
        // whatever thread the callback arrives on.
        this.handler = new Handler(Looper.getMainLooper());
        this.incomingFromCollection = incomingFromCollection;
    }

    @Override
    public void repositorySuccess(final ReturnModel r) {

        handler.post(new Runnable() {
            public void run() {
                // If the fragment is no longer visible, the whole update is skipped. The button
                // then stays disabled, the spinner stays shown and the selected state is not
                // flipped.
                if (fragment != null && fragment.isVisible()) {
                    FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());

                    ViewUtil.enableDisableView(ibSyncOffline, true);
                    spinner.setVisibility(View.GONE);
                    // Flipping the selection after success makes the next click run the opposite
                    // command: an unselected button that just added the album becomes selected, so
                    // the next click removes it.
                    ibSyncOffline.setSelected(ibSyncOffline.isSelected() ? false : true);
                }
            }
        });
    }

    @Override
    public void repositoryFail(final ReturnModel r) {

        handler.post(new Runnable() {
            public void run() {
                if (fragment != null && fragment.isVisible()) {
                    ViewUtil.enableDisableView(ibSyncOffline, true);
                    spinner.setVisibility(View.GONE);
                }
            }
        });

        // The error message is shown outside the posted runnable, on the callback's own thread,
        // and only while the activity is running.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
        }
    }

    /**
     * executa o click atraves do aspecto de conectividade
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] os = {this, v, point};
            connectivity.onClickAround(new SyncAlbumListButtonListenerClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Holds the click body; it takes the listener explicitly and reads every field through it.
     */
    static final void onClick_aroundBody0(SyncAlbumListButtonListener listener, View v, JoinPoint point) {
        try {
            // Disabling first keeps further clicks from starting a second command while this one
            // is pending.
            listener.ibSyncOffline.setEnabled(false);
            listener.ibSyncOffline.setAlpha(0.5f);
            listener.spinner.setVisibility(View.VISIBLE);

            if (listener.ibSyncOffline.isSelected()) {
                listener.removeAlbumCommand();
            } else {
                listener.addAlbumCommand();
            }

        } catch (Exception e) {
            // Exceptions thrown while building or starting a command land here, and the button,
            // its opacity and the spinner are restored at once.
            listener.ibSyncOffline.setEnabled(true);
            listener.ibSyncOffline.setAlpha(1f);
            listener.spinner.setVisibility(View.GONE);

            if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
                listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
            }
        }
    }

    /**
     * Remove o album do offline
     */
    private void removeAlbumCommand() throws Exception {
        // Passing this as the only constructor argument, typed as IRepositoryListener, routes the
        // command's outcome back to repositorySuccess or repositoryFail.
        CommandCreatorParams<AlbumRemoveOfflineCommand, AlbumDTO> params = new CommandCreatorParams.Builder<AlbumRemoveOfflineCommand, AlbumDTO>()
                .commandClass(AlbumRemoveOfflineCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(albumDTO)
                .build();

        CommandProxy<AlbumRemoveOfflineCommand, AlbumDTO> command = CommandFactory.createCommandProxy(params);
        command.execute(AndroidAdapter.getContext());
    }

    /**
     * Adiciona o album ao offline
     */

    private void addAlbumCommand() throws Exception {
        // The add command takes a list, so the single album is wrapped in a one-element list.
        AlbumListDTO albumList = new AlbumListDTO();
        albumList.add(albumDTO);

        CommandCreatorParams<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>> params = buildParams(albumList, incomingFromCollection);

        CommandProxy<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>> command = CommandFactory.createCommandProxy(params);
        command.execute(AndroidAdapter.getContext());
    }

    private CommandCreatorParams<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>> buildParams(AlbumListDTO albumList, boolean incomingFromCollection) {
        IncomingParameters<AlbumListDTO> incoming = IncomingParametersWrapper.wrapIncomingParameters(albumList, 0, 0);
        // When incomingFromCollection is false, no onlyFavorited entry is added at all rather than
        // one set to false. When it is true, the value is the string true.
        if (incomingFromCollection) {
            incoming.getUrlParams().put("onlyFavorited",String.valueOf(incomingFromCollection));
        }

        return new CommandCreatorParams.Builder<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>>()
                .commandClass(AlbumAddOfflineCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incoming)
                .build();
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave onClick unchanged even
     * though it declares none. The RuntimeException return type only lets the caller write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
