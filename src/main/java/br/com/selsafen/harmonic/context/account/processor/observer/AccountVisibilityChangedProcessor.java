/*
 * Reflects the model's visibility in the profile-type switch group when a "VISIBILITY_CHANGED"
 * event arrives. It highlights either the private or the public button through the view helper's
 * switcher.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountVisibilityChangedProcessor implements IMatchProcessor {
    
    private AccountFragment fragment;

    public AccountVisibilityChangedProcessor(AccountFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        return "VISIBILITY_CHANGED".equals(args);
    }

    @Override
    public Object execute() {
        // Only PRIVATE selects the private button. Any other value, including null, falls through
        // to the public button.
        if (fragment.getModel().getVisibility() == VisibilityType.PRIVATE) {
            fragment.getViewHelper().switcher(fragment.getViewHelper().getGroupSwitchProfileType(), 
                    fragment.getViewHelper().getBtSwitchPrivate());
        } else {
            fragment.getViewHelper().switcher(fragment.getViewHelper().getGroupSwitchProfileType(), 
                    fragment.getViewHelper().getBtSwitchPublic());
        }
        
        return null;
    }
    
    
    
}
