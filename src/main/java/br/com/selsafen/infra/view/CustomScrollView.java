/*
 * A ScrollView subclass that adds no behaviour. Its three constructors pass straight through, so
 * it can be created in code or inflated from XML, with or without a default style.
 */
package br.com.selsafen.infra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView das paginas com listas internas (pagina do artista).
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
