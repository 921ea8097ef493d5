/*
 * Redraws the five page-indicator bullets when the model announces a page change. match accepts
 * only the PAGE notification, and execute resets every bullet to the plain image before
 * highlighting the one at the model's current position. It reads the model and the view helper
 * through the fragment on each call, so it keeps no state of its own.
 */
package br.com.selsafen.harmonic.context.welcome.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.harmonic.context.welcome.helper.WelcomeViewHelper;
import br.com.selsafen.harmonic.context.welcome.model.WelcomeModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class WelcomeObserverPageProcessor implements IMatchProcessor {

    private WelcomeFragment fragment;

    public WelcomeObserverPageProcessor(WelcomeFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public boolean match(Object object) {
        // The cast throws ClassCastException if the notification argument is not a String, while a
        // null argument passes the cast and makes equals return false.
        return WelcomeModel.PAGE.equals((String) object);
    }

    @Override
    public Object execute() {
        adjustSequenceIndicative();
        return null;
    }


    private WelcomeModel getModel(){
        return fragment.getModel();
    }

    private WelcomeViewHelper getViewHelper(){
        return fragment.getViewHelper();
    }

    private void adjustSequenceIndicative(){
        getViewHelper().getImgBt01().setImageResource(R.drawable.bullet);
        getViewHelper().getImgBt02().setImageResource(R.drawable.bullet);
        getViewHelper().getImgBt03().setImageResource(R.drawable.bullet);
        getViewHelper().getImgBt04().setImageResource(R.drawable.bullet);
        getViewHelper().getImgBt05().setImageResource(R.drawable.bullet);

        // Positions outside 0 to 4 fall to default and leave all five bullets plain, so position
        // 5, for example, highlights none.
        switch(getModel().getPagerPosition()){
            case 0:
                getViewHelper().getImgBt01().setImageResource(R.drawable.bullet_selecionado);
                break;
            case 1:
                getViewHelper().getImgBt02().setImageResource(R.drawable.bullet_selecionado);
                break;
            case 2:
                getViewHelper().getImgBt03().setImageResource(R.drawable.bullet_selecionado);
                break;
            case 3:
                getViewHelper().getImgBt04().setImageResource(R.drawable.bullet_selecionado);
                break;
            case 4:
                getViewHelper().getImgBt05().setImageResource(R.drawable.bullet_selecionado);
                break;
            default:
                break;
        }
    }

}
