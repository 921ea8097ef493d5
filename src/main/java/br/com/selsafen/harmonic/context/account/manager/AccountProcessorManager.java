/*
 * Builds the three lists of IMatchProcessor objects an AccountFragment is given: repository,
 * observer and reload processors. Every call creates fresh processor instances bound to the passed
 * fragment, so lists from separate calls share no objects. The methods hold no state and differ
 * only in which processors they add and in what order.
 */
package br.com.selsafen.harmonic.context.account.manager;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountAllCitiiesListChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountAvatarChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountCityChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountCityDTOChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountCredentialsChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountCustomerIdChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountEmailChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountFilteredCitiiesListChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountGenderChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountImageChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountInitStateAdapterProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountNameChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountPasswordChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountStateChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountStateDTOChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.observer.AccountVisibilityChangedProcessor;
import br.com.selsafen.harmonic.context.account.processor.repository.AccountGetCitiesProcessor;
import br.com.selsafen.harmonic.context.account.processor.repository.AccountLoadUserProfileProcessor;
import br.com.selsafen.harmonic.context.account.processor.repository.AccountOAuthBindProcessor;
import br.com.selsafen.harmonic.context.account.processor.repository.AccountOAuthUnbindProcessor;
import br.com.selsafen.harmonic.context.account.processor.repository.AccountUpdateAvatarProcessor;
import br.com.selsafen.harmonic.context.account.processor.repository.AccountUpdateUserProfileProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class AccountProcessorManager {

    /**
     * Six repository processors, each constructed with the same fragment; the ArrayList keeps them
     * in the order added.
     */
    public static List<IMatchProcessor> getRepositoryProcessors(AccountFragment fragment) {
        // A new list is built per call, so a caller may add to it or remove from it without
        // affecting any other caller.
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new AccountLoadUserProfileProcessor(fragment));
        processors.add(new AccountUpdateUserProfileProcessor(fragment));
        processors.add(new AccountOAuthBindProcessor(fragment));
        processors.add(new AccountOAuthUnbindProcessor(fragment));
        processors.add(new AccountUpdateAvatarProcessor(fragment));
        processors.add(new AccountGetCitiesProcessor(fragment));

        return processors;
    }

    /**
     * Sixteen observer processors, with AccountInitStateAdapterProcessor placed ahead of every
     * field-change processor.
     */
    public static List<IMatchProcessor> getObserverProcessors(AccountFragment fragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new AccountInitStateAdapterProcessor(fragment));
        processors.add(new AccountCredentialsChangedProcessor(fragment));
        processors.add(new AccountPasswordChangedProcessor(fragment));
        processors.add(new AccountAvatarChangedProcessor(fragment));
        processors.add(new AccountNameChangedProcessor(fragment));
        processors.add(new AccountCustomerIdChangedProcessor(fragment));
        processors.add(new AccountEmailChangedProcessor(fragment));
        processors.add(new AccountVisibilityChangedProcessor(fragment));
        processors.add(new AccountGenderChangedProcessor(fragment));
        processors.add(new AccountCityChangedProcessor(fragment));
        processors.add(new AccountCityDTOChangedProcessor(fragment));
        processors.add(new AccountStateChangedProcessor(fragment));
        processors.add(new AccountStateDTOChangedProcessor(fragment));
        processors.add(new AccountAllCitiiesListChangedProcessor(fragment));
        processors.add(new AccountFilteredCitiiesListChangedProcessor(fragment));
        processors.add(new AccountImageChangedProcessor(fragment));

        return processors;
    }

    /**
     * Nine processors whose types all appear in the observer list, though as new instances.
     * Password, avatar, image, both DTO and both city-list processors are left out, and the state
     * processor is placed right after the init-state one rather than near the end.
     */
    public static List<IMatchProcessor> getReloadProcessors(AccountFragment fragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new AccountInitStateAdapterProcessor(fragment));
        processors.add(new AccountStateChangedProcessor(fragment));
        processors.add(new AccountCredentialsChangedProcessor(fragment));
        processors.add(new AccountNameChangedProcessor(fragment));
        processors.add(new AccountCustomerIdChangedProcessor(fragment));
        processors.add(new AccountEmailChangedProcessor(fragment));
        processors.add(new AccountVisibilityChangedProcessor(fragment));
        processors.add(new AccountGenderChangedProcessor(fragment));
        processors.add(new AccountCityChangedProcessor(fragment));

        return processors;
    }

}
