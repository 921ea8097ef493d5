package br.com.selsafen.harmonic.context.collection.processor.observer;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRecyclerAdapter;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.collection.helper.CollectionNullViewHelper;
import br.com.selsafen.harmonic.context.collection.model.CollectionModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * On RELEASE_CHANGED, builds a release adapter for the empty-collection screen and schedules a
 * relayout of the release list.
 */
public class CollectionObserverNullHighlightProcessor implements IMatchProcessor
{

	/** The fragment. */
	private CollectionEmptyFragment fragment;
	
	private Handler handler;	
	
	/**
	 * Instantiates a new release observer will process event.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public CollectionObserverNullHighlightProcessor(CollectionEmptyFragment fragment)
	{
		this.fragment = fragment;
		handler = new Handler(Looper.getMainLooper());
	}
	
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	@Override
	public boolean match(Object object)
	{
		// A non-String argument throws ClassCastException here; null passes the cast and matches
		// nothing.
		return CollectionModel.RELEASE_CHANGED.equals((String) object);
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	@Override
	public Object execute()
	{
		// verifies if the list of release is present in the model
		if (this.fragment.getModel().getRelease() != null)
		{
			// set adapter for the release list.
			CommonHighlightRecyclerAdapter top10ReleaseAdapter = new CommonHighlightRecyclerAdapter(
					R.layout.common_gallery_item_title_subtitle, 
					this.fragment.getModel().getRelease(), 
					this.fragment);
			
			this.getViewHelper().setReleaseAdapter(top10ReleaseAdapter);
			
			this.getViewHelper().getReleaseListView().setAdapter(getViewHelper().getReleaseAdapter());
			
			// The handler uses the main looper, so the relayout runs on the UI thread 1000 ms
			// after binding, whichever thread sent the notification.
			handler.postDelayed(new Runnable() 
			{
				@Override
				public void run()
				{
					requestLayoutListview();					
				}
			}, 1000L);
		}
		
		return null;
	}

	/**
	 * Request layout listview.
	 */
	private void requestLayoutListview()
	{
		// Posts once more to the main looper, so requestLayout runs after the tasks already queued
		// there.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				getViewHelper().getReleaseListView().requestLayout();			
			}
		});		
	}
	
	/**
	 * Gets the view helper.
	 * 
	 * @return the view helper
	 */
	public CollectionNullViewHelper getViewHelper()
	{
		return this.fragment.getViewHelper();
	}

}
