/*
 * Debounces search requests against the shared SearchModel. Each searchExecute call removes the
 * runnable it was given from the Handler and reads the current search text. If the text is
 * non-empty, it URL-encodes it and posts a new runnable that asks the command executor for results
 * at offset 0 with limit 15. Callers must keep the returned runnable and pass it back on the next
 * call so a newer keystroke cancels the older search. removeScheduledSearchs drops every pending
 * post at once.
 */
package br.com.selsafen.harmonic.context.search.tool;

import android.os.Handler;

import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.search.interfaces.ICommandExecutor;
import br.com.selsafen.harmonic.context.search.model.SearchModel;
import br.com.selsafen.infra.util.Validator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchTool {
    
    private SearchModel searchModel;

    private Handler handler;

    private static final Long minDelay = 1000L;
    private static final Long maxDelay = 3000L;

    public SearchTool(SearchModel searchModel) {
        Validator.notNull(searchModel, "searchModel");
        // Created without a Looper argument, so it binds to the constructing thread's looper, and
        // posted searches run on that thread.
        handler = new Handler();
        this.searchModel = searchModel;
    }
    
    public void removeScheduledSearchs() {
        handler.removeCallbacksAndMessages(null);
    }
    
    public Runnable searchExecute(ICommandExecutor commandExecutor, Runnable runnableCommandExecutor) {
        // Removing first means only the latest text is searched, even if the new text is empty.
        handler.removeCallbacks(runnableCommandExecutor);
        Long delay = defineDelay();
        try {
            if (searchModel.getSearchText() != null && !searchModel.getSearchText().isEmpty()) {
                String uid = URLEncoder.encode(searchModel.getSearchText(), "UTF-8");
                runnableCommandExecutor = getRunnableCommandExecutor(commandExecutor, uid, 0, 15);
                handler.postDelayed(runnableCommandExecutor, delay);
            }
        } catch (UnsupportedEncodingException e) {
            ErrorManager.logError(getClass().getSimpleName(), "searchExecute", e);
        }
        // When the text is empty or encoding fails, the given runnable comes back unchanged but no
        // longer scheduled.
        return runnableCommandExecutor;
    }


    /**
     * For example, "ab" waits 3000 ms, "abc" waits 1000 ms, and null waits 1000 ms.
     */
    private Long defineDelay() {
        Long delay = minDelay;
        if (searchModel.getSearchText() != null) {
            // Very short search texts wait longer before searching
            if (searchModel.getSearchText().length() >= 1
                    && searchModel.getSearchText().length() <= 2) {
                delay = maxDelay;
            }
        }
        return delay;
    }
    
    private Runnable getRunnableCommandExecutor(final ICommandExecutor commandExecutor, final String uid, final int offset,
            final int limit) {
        return new Runnable() {
            
            @Override
            public void run() {
                commandExecutor.callCommand(uid, offset, limit);
            }
        };
    }
}
