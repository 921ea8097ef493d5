package br.com.selsafen.harmonic.context.signup.manager;

import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFragment;
import br.com.selsafen.harmonic.context.signup.processor.observer.SignUpFormDTOProcessor;
import br.com.selsafen.harmonic.context.signup.processor.repository.SignUpFormSavedUserProcessor;
import br.com.selsafen.harmonic.context.signup.processor.repository.SignUpHomeExistUserProcessor;
import br.com.selsafen.harmonic.context.signup.processor.repository.SignUpHomeFacebookProcessor;
import br.com.selsafen.harmonic.context.signup.processor.repository.SingUpUseTermsProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call builds a fresh list, and every processor in it is bound to the fragment passed in.
 */
public class SignUpProcessorManager {

    /**
     * Gets the home repository processors.
     * 
     * @param fragment
     *            the fragment
     * @return the home repository processors
     */
    public static List<IMatchProcessor> getHomeRepositoryProcessors(final SignUpFragment fragment) {
        final List<IMatchProcessor> returnList = new ArrayList<IMatchProcessor>();
        // Only this processor recognises a FacebookDTO. SignUpHomeExistUserProcessor casts every
        // object to ReturnModel.
        returnList.add(new SignUpHomeFacebookProcessor(fragment));
        returnList.add(new SignUpHomeExistUserProcessor(fragment));
        return returnList;
    }

    /**
     * Gets the form repository processors.
     * 
     * @param fragment
     *            the fragment
     * @return the form repository processors
     */
    public static List<IMatchProcessor> getFormRepositoryProcessors(final SignUpFormFragment fragment) {
        final List<IMatchProcessor> returnList = new ArrayList<IMatchProcessor>();
        // Both processors cast the object to ReturnModel and differ only in the command type they
        // accept.
        returnList.add(new SignUpFormSavedUserProcessor(fragment));
        returnList.add(new SingUpUseTermsProcessor(fragment));
        return returnList;
    }

    /**
     * Gets the form observer processors.
     * 
     * @param fragment
     *            the fragment
     * @return the form observer processors
     */
    public static List<IMatchProcessor> getFormObserverProcessors(final SignUpFormFragment fragment) {
        final List<IMatchProcessor> returnList = new ArrayList<IMatchProcessor>();
        // This one matches the model's change notification string, not a ReturnModel.
        returnList.add(new SignUpFormDTOProcessor(fragment));
        return returnList;
    }

}
