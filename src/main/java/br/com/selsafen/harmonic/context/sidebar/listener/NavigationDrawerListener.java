/*
 * Callbacks for when the navigation drawer opens and when it closes.
 */
package br.com.selsafen.harmonic.context.sidebar.listener;

public interface NavigationDrawerListener {

  void onNavigationDrawerOpened();

  void onNavigationDrawerClosed();

}
