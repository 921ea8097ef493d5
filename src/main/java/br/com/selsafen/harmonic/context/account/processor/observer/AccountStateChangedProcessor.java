/*
 * Moves the account screen's state spinner to the entry matching the model's current state
 * whenever a "STATE_CHANGED" event arrives. The spinner's item-click handler is removed before the
 * selection is set and put back afterwards.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.business.bo.user.dto.StateDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.util.StateUtil;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class AccountStateChangedProcessor implements IMatchProcessor {

    private AccountFragment fragment;

    public AccountStateChangedProcessor(AccountFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        return "STATE_CHANGED".equals(args);
    }

    @Override
    public Object execute() {
        // The handler is detached first so that the setSelection call in setSpinnerStatePosition
        // runs without it attached.
        fragment.getViewHelper().removeSpinnerStateItemClick();
        setSpinnerStatePosition();
        fragment.getViewHelper().setSpinnerStateItemClick();
        return null;
    }

    private void setSpinnerStatePosition() {
        List<StateDTO> list = StateUtil.getStates(AndroidAdapter.getContext());
        for (int i = 0; i < list.size(); i++) {
            StateDTO state = list.get(i);
            // A null model state breaks on the first pass, so the spinner keep its current
            // selection. The loop never stops after a match, so if two states shared an
            // abbreviation the later index would win.
            if (fragment.getModel().getState() == null) {
                break;
            }
            else if (fragment.getModel().getState().getAbbreviation().equals(state.getAbbreviation())) {
                fragment.getViewHelper().getSpinnerState().setSelection(i);
            }
        }
    }
}
