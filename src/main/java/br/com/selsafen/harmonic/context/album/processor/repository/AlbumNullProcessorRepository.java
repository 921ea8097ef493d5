/*
 * Leaves the album screen when the repository signals a null result. match accepts only a non-null
 * ReturnModel whose command type equals RepositoryResponseEnum.REPOSITORY_NULL, and execute posts
 * a back press to the main thread.
 */
package br.com.selsafen.harmonic.context.album.processor.repository;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.repository.RepositoryResponseEnum;

public class AlbumNullProcessorRepository implements IMatchProcessor {

	private AlbumListFragment fragment;

	private Handler handler;

	public AlbumNullProcessorRepository(AlbumListFragment fragment) {
		super();
		this.fragment = fragment;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean match(Object object) {
		if (object == null || ((ReturnModel) object).getCommandType() == null) {
			return false;
		}
		return RepositoryResponseEnum.REPOSITORY_NULL.equals(((ReturnModel) object).getCommandType());
	}

	@Override
	public Object execute() {

		handler.post(new Runnable() {
			public void run() {
				// The check runs inside the runnable because the fragment can lose its activity
				// between posting and running.
				if (fragment != null && fragment.getActivity() != null) {
					fragment.getActivity().onBackPressed();
				}
			}
		});

		return null;
	}
}
