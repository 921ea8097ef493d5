package br.com.selsafen.harmonic.common.maplistener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

/**
 * Core Scroller
 * Used to keep a map of listeners that should be notified when scroll on list view happens
 *
 */
public class MapScrollListener implements AbsListView.OnScrollListener{
	
	/**
	 * Listeners are keyed by toString(), so two listeners with equal toString() replace each
	 * other, and adding the same listener twice keeps one entry.
	 */
	protected HashMap<String, AbsListView.OnScrollListener> scrollMap = new HashMap<String, AbsListView.OnScrollListener>();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(!scrollMap.isEmpty()){
			for (OnScrollListener listener : scrollMap.values()) {
				if(listener != null){
					listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				else{
					// A null entry stops delivery to every listener after it in the map's
					// iteration order, and HashMap leaves that order undefined.
					break;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if(!scrollMap.isEmpty()){
			for (OnScrollListener listener : scrollMap.values()) {
				listener.onScrollStateChanged(listView, scrollState);
			}
		}
	}
	
	public void addOnScrollListener(OnScrollListener listener){
		// The listener must not be null, since toString() is called on it to build the key.
		scrollMap.put(listener.toString(), listener);
	}
	
	public void removeOnScrollListener(OnScrollListener listener){
		// listeners are stored under their toString() key
		scrollMap.remove(String.valueOf(listener));
	}


}
