/*
 * Matches the result of the get-use-term command and stores its payload as the form model's use
 * term, which notifies the model's observers.
 */
package br.com.selsafen.harmonic.context.signup.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class SingUpUseTermsProcessor implements IMatchProcessor {
    private SignUpFormFragment fragment;
    private ReturnModel returnModel;

    public SingUpUseTermsProcessor(final SignUpFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(final Object object) {
        this.returnModel = (ReturnModel) object;
        return this.returnModel.getCommandType().equals(EntityEnums.VERSION_CONTROL_GET_USE_TERM);
    }

    @Override
    public Object execute() {
        // A payload that is not a UseTermVO throws a ClassCastException. A null payload is stored
        // as null, and observers are still notified with USE_TERM.
        fragment.getModel().setUseTermVO((UseTermVO) this.returnModel.getPayload());
        return null;
    }

}
