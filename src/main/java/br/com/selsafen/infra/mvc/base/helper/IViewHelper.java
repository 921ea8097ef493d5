/*
 * Declares two view setup steps: locating views by id and attaching listeners.
 */
package br.com.selsafen.infra.mvc.base.helper;

public interface IViewHelper {
	
	public void findViewsById();
	public void setListeners();
	
}
