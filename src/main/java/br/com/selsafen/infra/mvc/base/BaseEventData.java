package br.com.selsafen.infra.mvc.base;

import android.support.v4.app.FragmentActivity;

/**
 * Dados de um evento: o tipo do evento, o parametro e a activity que o disparou.
 *
 * @param <T> tipo do parametro
 */
public class BaseEventData<T> {

	private Enum<?> event;
	private T param;
	private FragmentActivity activity;

	public BaseEventData(Enum<?> event, T param, FragmentActivity activity) {
		this.event = event;
		this.param = param;
		this.activity = activity;
	}

	public Enum<?> getEvent() {
		return event;
	}

	public T getParam() {
		return param;
	}

	public void setParam(T param) {
		this.param = param;
	}

	public FragmentActivity getActivity() {
		return activity;
	}

}
