/*
 * Shows one use term. The term arriving under USE_TERM is stored in UseTermsModel, and the model's
 * change notifications reach update, which runs the registered observer processors on a new
 * background thread. initializeView registers UseTermsObserverProcessor in that list, while
 * UseTermsViewHelper holds the views and the click handling. The helper needs rootLayout, so
 * onCreateView must have run before executeFirstLoad or getViewHelper creates it.
 */
package br.com.selsafen.harmonic.context.terms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.context.terms.helper.UseTermsViewHelper;
import br.com.selsafen.harmonic.context.terms.model.UseTermsModel;
import br.com.selsafen.harmonic.context.terms.processor.observer.UseTermsObserverProcessor;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * User Terms Fragment.
 * 
 * 
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.terms.model.UseTermsModel")
public class UseTermsFragment extends BaseFragmentErrorSupport {

    /**
     * UseTermsFragment Construtor Padrao
     */
    public UseTermsFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Stored in the inherited rootLayout field because the view helper looks up its views
        // through getRootLayout.
        rootLayout = inflater.inflate(R.layout.fragment_terms, container, false);
        return rootLayout;
    }

    @Override
    public void executeFirstLoad(final Bundle savedInstanceState) {
        viewHelper = new UseTermsViewHelper(this);
        // The helper is created before the model is set, so its views have already been found when
        // the model notifies USE_TERM.
        getModel().setUseTermVO((UseTermVO) savedInstanceState.getSerializable(USE_TERM));
    }

    @Override
    public void update(final Observable observable, final Object data) {

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A new thread and processor are made for each notification; matchProcessor keeps
                // only the latest one.
                final MatchProcessor processor = new MatchProcessor(data, processorObserverList);
                matchProcessor = processor;
                processor.process();
            }
        });
        thread.start();
    }

    @Override
    public void initializeView() {
        processorObserverList.add(new UseTermsObserverProcessor(this));
    }

    @Override
    public void reloadView() {
        // Setting the same term again makes the model mark itself changed and notify USE_TERM, so
        // observers redraw from the current term.
        getModel().setUseTermVO(getModel().getUseTermVO());
    }

    /**
     * Retorna o Fragment Model
     * 
     * @return FragmentModel
     */
    public UseTermsModel getModel() {
        return (UseTermsModel) getFragmentModel();
    }

    /**
     * Gets the view helper.
     * 
     * @return the view helper
     */
    @Override
    public UseTermsViewHelper getViewHelper() {
        if (viewHelper == null) {
            viewHelper = new UseTermsViewHelper(this);
        }
        return (UseTermsViewHelper) viewHelper;
    }

    /** Use Term Param. */
    public static final String USE_TERM = "USE_TERM";

    /** O matchProcessor. */
    private MatchProcessor matchProcessor;

    /** A lista de ObserverProcessor */
    private List<IMatchProcessor> processorObserverList = new ArrayList<IMatchProcessor>();

}
