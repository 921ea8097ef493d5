/*
 * Copies the editorial playlist shown on an editorial page fragment when its view is clicked.
 * onClick does not do the work itself: it passes AspectOnClickConnectivity's around advice a
 * closure that holds the listener, the clicked view and a join point made from onClickStaticPart,
 * and the copy logic sits in onClickBody. The body puts the fragment model's current playlist into
 * a one-element list, builds a command that takes the fragment as its IRepositoryListener, shows a
 * waiting dialog and runs the command. onClickStaticPart is filled by the static initializer,
 * which runs before any instance can be clicked.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.business.entities.editorialplaylist.command.EditorialPlaylistCopyCommand;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EditorialPlaylistsCopyClickListener implements View.OnClickListener {

  /**
   * Supplies the model, activity, strings and error manager, and also becomes the command's
   * repository listener.
   */
  private EditorialPlaylistsPageFragment fragment;

  public EditorialPlaylistsCopyClickListener(EditorialPlaylistsPageFragment fragment) {
    this.fragment = fragment;
  }

  // The click body runs through the connectivity around advice
  @Override
  public void onClick(final View v) {
    try {
      // Anything the advice throws, checked or not, leaves through rethrow unchanged rather than
      // being wrapped in another exception.
      AspectOnClickConnectivity.aspectOf().onClickAround(new EditorialPlaylistsCopyClickListenerClosure(new Object[]{ this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Static, so it reaches the fragment through the listener argument instead of this.
   */
  static final void onClickBody(EditorialPlaylistsCopyClickListener listener, View v, JoinPoint thisJoinPoint) {
    EditorialPlaylistListDTO listEditorial = new EditorialPlaylistListDTO();
    // The list always holds exactly one entry, the playlist currently in the page model.
    listEditorial.add(listener.fragment.getModel().getPlaylist());
    // The declared constructor parameter type is IRepositoryListener, so the factory builds the
    // command with the fragment in that role, and listEditorial is what the command receives when
    // it runs.
    CommandCreatorParams params = new CommandCreatorParams.Builder<EditorialPlaylistCopyCommand, EditorialPlaylistListDTO>()
        .commandClass(EditorialPlaylistCopyCommand.class).commandConstructorParameters(listener.fragment)
        .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(listEditorial).build();

    try {
      // The dialog is shown before the proxy is created, so a failure in createCommandProxy or
      // execute both reach the dismiss in the catch block.
      ProgressDialogManager.getInstance().showDialog(listener.fragment.getActivity(), listener.fragment.getString(R.string.aguarde));
      CommandProxy command = CommandFactory.createCommandProxy(params);
      command.execute(AndroidAdapter.getContext());
    } catch (Exception e) {
      ProgressDialogManager.getInstance().dismiss();
      // The error dialog is shown only while the activity is still running, so a failed copy after
      // the user has left the screen only dismisses the progress dialog.
      if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
        listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
      }
    }

  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Stays null until initStaticParts runs in the static initializer.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;

  
  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("EditorialPlaylistsCopyClickListener.java", EditorialPlaylistsCopyClickListener.class);
    // Describes onClick as a method execution on this class that takes one View named v and
    // returns void.
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.EditorialPlaylistsCopyClickListener", "android.view.View", "v", "", "void"), 34);
  }
}
