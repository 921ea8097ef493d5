package br.com.selsafen.infra.mvc.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

import java.util.Observer;
import java.util.UUID;

/**
 * Base das telas. A subclasse infla rootLayout em onCreateView; depois disso initializeView roda a
 * cada view criada e, na primeira vez, executeFirstLoad recebe os argumentos do fragment; nas
 * seguintes (volta do back stack) roda reloadView. O modelo indicado por @FragmentModel e criado
 * uma vez e avisa o fragment (update) quando muda.
 */
public abstract class BaseFragment extends Fragment implements Observer {

	protected View rootLayout;

	protected IViewHelper viewHelper;

	protected Handler handler = new Handler(Looper.getMainLooper());

	private final String uuid = UUID.randomUUID().toString();

	private BaseFragmentModel fragmentModel;

	private boolean firstLoadDone;

	public abstract void initializeView();

	public abstract void executeFirstLoad(Bundle savedInstanceState);

	public abstract void reloadView();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initializeView();
		if (!firstLoadDone) {
			firstLoadDone = true;
			executeFirstLoad(getArguments());
		} else {
			reloadView();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (isRemoving() || getActivity() == null || getActivity().isFinishing()) {
			FragmentContainerManager.getInstance().removeFragmentTag(uuid);
		}
	}

	/**
	 * O modelo da tela, criado na primeira chamada a partir do @FragmentModel(path) da classe;
	 * nulo se a classe nao tiver o annotation ou se ele pedir ignore.
	 */
	public BaseFragmentModel getFragmentModel() {
		if (fragmentModel == null) {
			FragmentModel annotation = getClass().getAnnotation(FragmentModel.class);
			if (annotation != null && !annotation.ignore() && annotation.path().length() > 0) {
				try {
					fragmentModel = (BaseFragmentModel) Class.forName(annotation.path()).newInstance();
					fragmentModel.addObserver(this);
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "getFragmentModel " + annotation.path(), e);
				}
			}
		}
		return fragmentModel;
	}

	/**
	 * true enquanto a tela esta na activity com a view criada, quando pode mostrar a mudanca.
	 */
	protected boolean canUpdate(Object data) {
		return isAdded() && getView() != null;
	}

	public void dispatchEvent(BaseEventData<?> event) {
		EventListenerDispatcher.getInstance().dispatch(event);
	}

	public String getUuid() {
		return uuid;
	}

	public View getRootLayout() {
		return rootLayout;
	}

	public IViewHelper getViewHelper() {
		return viewHelper;
	}

}
