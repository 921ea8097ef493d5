/*
 * Handles taps on an album page's offline-sync button. Each click is wrapped in an OnClickClosure
 * and handed to the connectivity aspect's around advice, and onClickBody runs only when that
 * advice proceeds. The body locks the button, shows the spinner and flags the model as syncing. It
 * then runs a remove-offline command if the button is selected, or an add-offline command if not,
 * with this listener as the command's repository listener. The result comes back through
 * repositorySuccess or repositoryFail, which post to a main-looper handler to clear the flag, show
 * feedback and refresh the button and media list.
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
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.rest.model.MessageModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.http.HttpStatus;

/**
 * Listener do botão de sincronização do album Objeto jointPoint está sendo utilizado por meio de AOP
 * Fique atento quando alterar o nome do método
 */
public class SyncAlbumPageButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

    /**
     * Static description of onClick's execution, built once in the static initializer; onClick
     * pairs it with each call's target and argument.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private AlbumPageFragment fragment;
    private ImageButton      ibSyncOffline;
    private ProgressBar      spinner;
    private Handler          handler;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The signature strings must match onClick's name, declaring class and parameter, so
        // renaming or changing onClick leaves this join point describing a method that no longer
        // exists.
        Factory factory = new Factory("SyncAlbumPageButtonListener.java", SyncAlbumPageButtonListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.SyncAlbumPageButtonListener", "android.view.View", "v", "",
                "void"), 62);
    }

    /**
     * The fragment must be an AlbumPageFragment, because the cast below throws ClassCastException
     * for any other BaseFragmentSmartphone.
     */
    public SyncAlbumPageButtonListener(BaseFragmentSmartphone fragment, ImageButton ibSyncOffline, ProgressBar spinner) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(ibSyncOffline, "ibSyncOffline");
        Validator.notNull(spinner, "spinner");
        this.fragment = (AlbumPageFragment) fragment;
        this.ibSyncOffline = ibSyncOffline;
        this.spinner = spinner;
        // Bound to the main looper, so callbacks reaching this listener on any thread update views
        // on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Runs the click body through the connectivity aspect's around advice. */
    @Override
    public void onClick(View v) {
        try {
            // Builds the join point for this call, with this listener as both this and target and
            // v as the only argument.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // Order matters: OnClickClosure.run reads index 0 as the listener, 1 as the view and 2
            // as the join point.
            Object[] state = {this, v, point};
            connectivity.onClickAround(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only satisfies Java's flow analysis, and any
            // Throwable from the advice, checked or not, propagates unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so the listener is passed in explicitly by the closure. The analytics call sits
     * outside the try, so an exception from it skips the recovery below.
     */
    static final void onClickBody(SyncAlbumPageButtonListener listener, View v, JoinPoint point) {
        GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeCover", "clickOffline", null);
        try {
            // The button is disabled, the spinner shown and the flag set before the command
            // starts. They stay that way until the catch below or a repository callback resets
            // them.
            listener.ibSyncOffline.setEnabled(false);
            listener.ibSyncOffline.setAlpha(0.50f);
            listener.spinner.setVisibility(View.VISIBLE);
            listener.fragment.getModel().setSyncOfflineProcess(true);
            // Selection at click time picks the command: selected removes the album from offline,
            // unselected adds it.
            if (listener.ibSyncOffline.isSelected()) {
                listener.removeAlbumCommand();
            } else {
                listener.addAlbumCommand();
            }
        } catch (Exception e) {
            // Undoes each of the four steps above when building or starting a command throws right
            // away; failures reported later arrive through repositoryFail instead.
            listener.ibSyncOffline.setEnabled(true);
            listener.ibSyncOffline.setAlpha(1.0f);
            listener.spinner.setVisibility(View.GONE);
            listener.fragment.getModel().setSyncOfflineProcess(false);
            if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
                listener.fragment.getErrorManager()
                        .showDefaultErrorMessage(listener.fragment.getActivity(), e, AndroidAdapter.getContext().getString(R.string.error_message_default));
            }
        }
    }

    /**
     * The remove command gets this listener as its single constructor argument, typed as
     * IRepositoryListener, and the bare AlbumDTO as its execution input.
     */
    private void removeAlbumCommand() throws Exception {
        AlbumDTO albumDTO = fragment.getModel().getAlbumDTO();
        CommandCreatorParams<AlbumRemoveOfflineCommand, AlbumDTO> params = new CommandCreatorParams.Builder<AlbumRemoveOfflineCommand, AlbumDTO>()
                .commandClass(AlbumRemoveOfflineCommand.class).commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(albumDTO).build();
        CommandProxy<AlbumRemoveOfflineCommand, AlbumDTO> command = CommandFactory.createCommandProxy(params);
        command.execute(AndroidAdapter.getContext());
    }

    /**
     * Unlike removal, the add command takes a one-element AlbumListDTO wrapped in
     * IncomingParameters.
     */
    private void addAlbumCommand() throws Exception {
        AlbumListDTO albumListDTOToUpdate = new AlbumListDTO();
        albumListDTOToUpdate.add(fragment.getModel().getAlbumDTO());
        CommandCreatorParams<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>> params = buildParams(albumListDTOToUpdate);
        CommandProxy<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>> command = CommandFactory.createCommandProxy(params);
        command.execute(AndroidAdapter.getContext());
    }

    private CommandCreatorParams<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>> buildParams(AlbumListDTO albumListDTO) {
        IncomingParameters<AlbumListDTO> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(albumListDTO, 0, 0);
        return new CommandCreatorParams.Builder<AlbumAddOfflineCommand, IncomingParameters<AlbumListDTO>>()
                .commandClass(AlbumAddOfflineCommand.class).commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(incomingParameters).build();
    }

    @Override
    public void repositorySuccess(final ReturnModel returnModel) {
        // Posted to the main thread, and it reads fragment and button state when it runs, not when
        // the command finished.
        handler.post(new Runnable() {
            public void run() {
                // The flag is cleared even for a hidden page, whose reload would disable the button again.
                if (fragment != null) {
                    fragment.getModel().setSyncOfflineProcess(false);
                }
                // Feedback and view updates happen only while the fragment is visible and its
                // activity is running; otherwise only the flag above is cleared.
                if (fragment != null && fragment.isVisible() && ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    // Example: a header whose status is "ACCEPTED" shows its MessageModel text and
                    // internal code as an INFO dialog. No header, or any other status, shows the
                    // generic success dialog.
                    if (returnModel.getReturnModelHeader() != null && returnModel.getReturnModelHeader().getHttpStatus().equals(HttpStatus.ACCEPTED.name())) {
                        MessageModel model = (MessageModel) returnModel.getReturnModelHeader().getMessage();
                        FeedbackMessageDialogTools.showFeedbackMessage(fragment.getActivity().getSupportFragmentManager(),
                                model.getMessage(), model.getInternalCode(), DialogTypeEnum.INFO);
                    } else {
                        FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
                    }
                    fragment.getModel().setSyncOfflineProcess(false);
                    // Selection is read after this view helper call, so any change the call makes
                    // to it steers the branches below.
                    fragment.getViewHelper().enabledSyncOfflineProcess(ibSyncOffline.isSelected() ? false : true);
                    // Unselected: every media of the page is removed through OfflinePeterGriffin
                    // and the list is redrawn. Selected: the favorite process is enabled instead.
                    if (!ibSyncOffline.isSelected()) {
                        for (MediaDTO mediaDTO : fragment.getModel().getMediaList()) {
                            OfflinePeterGriffin.getInstance().removeMedia(mediaDTO);
                        }
                        fragment.getViewHelper().getAdapter().notifyDataSetChanged();
                    } else {
                        fragment.getViewHelper().enabledFavoriteProcess(ibSyncOffline.isSelected());
                    }
                    changeButtonsStatus(ibSyncOffline.isSelected());
                }
            }
        });
    }

    @Override
    public void repositoryFail(final ReturnModel returnModel) {
        handler.post(new Runnable() {
            // Clears the flag and sets the button from its current selection, then reports
            // returnModel's exception through the default error dialog.
            public void run() {
                if (fragment != null) {
                    fragment.getModel().setSyncOfflineProcess(false);
                    fragment.getViewHelper().enabledSyncOfflineProcess(ibSyncOffline.isSelected());
                }
                // Like the reset above, this runs on the main thread. It does not check whether the
                // fragment is visible.
                if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    fragment.getErrorManager()
                            .showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(), AndroidAdapter.getContext().getString(R.string.error_message_default));
                }
            }
        });
    }

    /**
     * Sets each media's offline flag to status and sets favorited only when status is true. For
     * example, status false clears offline but leaves existing favorites as they were. The size is
     * read once before the loop.
     */
    private void changeButtonsStatus(boolean status) {
        if (fragment != null) {
            for (int i = 0, size = fragment.getModel().getMediaList().size(); i < size; i++) {
                fragment.getModel().getMediaList().get(i).setOffline(status);
                if (status) { 
                    fragment.getModel().getMediaList().get(i).setFavorited(status);
                }
            }
            fragment.getViewHelper().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables need no
     * declaration; the erased cast rethrows the original object unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
