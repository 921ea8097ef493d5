/*
 * Prefixes a count to a label from string resources: only counts above 1 take the plural, so 0 and
 * 1 use the singular.
 */
package br.com.selsafen.harmonic.context.search.tool;

import br.com.selsafen.harmonic.application.AndroidAdapter;

public class SearchUtil {
    public static String concatAmount(int amount, int stringResPlural, int stringResSingular) {
        String name = amount > 1 ? AndroidAdapter.getContext().getString(stringResPlural) : AndroidAdapter.getContext().getString(stringResSingular);
        return (String.valueOf(amount).concat(" ").concat(name));
    }
}
