/*
 * Holds the welcome pager's current page and announces every change to observers under the PAGE
 * key.
 */
package br.com.selsafen.harmonic.context.welcome.model;

import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class WelcomeModel extends BaseFragmentModel {

    public static final String PAGE="page";

    private int pagerPosition;

    public int getPagerPosition(){
        return pagerPosition;
    }

    public void setPagerPosition(int page){
        pagerPosition=page;
        setChanged();
        notifyObservers(PAGE);
    }

}
