/*
 * Handles the OPEN_USE_TERMS_FRAGMENT event by showing a UseTermsFragment that carries the event's
 * UseTermVO. The dispatcher must call match before execute, because match stores the event data
 * that execute reads. Nothing is shown while the app is in the background.
 */
package br.com.selsafen.harmonic.context.terms.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.terms.fragment.UseTermsFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * Abre o fragment de termos de uso para o usuário visualizar
 * 
 * 
 */
public class OpenUseTermsFragmentEventListener extends AbstractEventListener<UseTermVO> {
    
    /**
     * Set only by a successful match and read by execute.
     */
    private BaseEventData<UseTermVO> baseEventData;

    @Override
    public boolean match(BaseEventData<UseTermVO> baseEventData) {
        boolean match = false;

        if (EventsEnum.OPEN_USE_TERMS_FRAGMENT.equals(baseEventData.getEvent())) {
            this.baseEventData = baseEventData;
            match = true;
        }

        return match;
    }

    @Override
    public void execute() {
        // When the app is not in the foreground, the event is dropped without any fragment change.
        if (AppForegroundHelper.isApplicationInForeground()) {
            FragmentActivity fragmentActivity = baseEventData.getActivity();

            Bundle bundle = new Bundle();
            // The term is passed under UseTermsFragment.USE_TERM, the key the fragment reads back
            // in executeFirstLoad.
            bundle.putSerializable(UseTermsFragment.USE_TERM, baseEventData.getParam());

            BaseFragment useTermsFragment = new UseTermsFragment();
            useTermsFragment.setArguments(bundle);

            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, fragmentActivity,
                    useTermsFragment, Boolean.TRUE);
        }
    }

}
