/*
 * Lets a search observer clear and refresh its result list and reach its text and progress views.
 */
package br.com.selsafen.harmonic.context.search.interfaces;

import android.widget.ProgressBar;
import android.widget.TextView;

public interface IGenericSearchObserverExecutor {

    void clearListNotifyAdapter();

    TextView getTextView();

    ProgressBar getProgressBar();
}
