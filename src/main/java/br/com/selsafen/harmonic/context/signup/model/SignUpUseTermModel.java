package br.com.selsafen.harmonic.context.signup.model;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class SignUpUseTermModel extends BaseFragmentModel {

    public static final String USE_TERM = "USE_TERM";

    /** Use Term. */
    private UseTermVO useTermVO;

    /** Gets the use term. */
    public UseTermVO getUseTermVO() {
        return this.useTermVO;
    }

    /** Sets the use term and notifies the observers. */
    public void setUseTermVO(final UseTermVO useTermVO) {
        this.useTermVO = useTermVO;
        // Marks the model changed before notifying. A null use term is stored and notified as
        // well.
        setChanged();
        // Observers recognise this change by the USE_TERM argument.
        notifyObservers(USE_TERM);
    }

}
