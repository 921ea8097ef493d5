/*
 * Common base for processors that take repository responses for one search fragment and apply them
 * through a Handler. The constructor rejects a null fragment or handler through Validator, so
 * subclasses use both without checks.
 */
package br.com.selsafen.harmonic.context.search.processor.repository;

import android.os.Handler;

import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public abstract class BaseSearchRepositoryProcessor implements IMatchProcessor {

    protected ReturnModel returnModel;
    protected BaseFragmentSearch fragment;
    protected Handler handler;

    public BaseSearchRepositoryProcessor(BaseFragmentSearch fragment, Handler handler) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(handler, "handler");
        this.fragment = fragment;
        this.handler = handler;
    }

}
