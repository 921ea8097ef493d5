/*
 * Reacts to the "NEW_USER_DTO_CHANGED" notification by copying the new user's email and name from
 * the fragment model into the form's edit fields.
 */
package br.com.selsafen.harmonic.context.signup.processor.observer;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class SignUpFormDTOProcessor implements IMatchProcessor {
    private SignUpFormFragment fragment;
    private Handler handler;

    public SignUpFormDTOProcessor(final SignUpFormFragment fragment) {
        this.fragment = fragment;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean match(final Object object) {
        return "NEW_USER_DTO_CHANGED".equals(object);
    }

    @Override
    public Object execute() {
        // Posting to the main looper lets execute be called from any thread while the views are
        // still changed on the UI thread. The model is read when the runnable runs, not when it is
        // posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.getViewHelper().getEditEmail().setText(fragment.getModel().getNewUserDTO().getEmail());
                fragment.getViewHelper().getEditName().setText(fragment.getModel().getNewUserDTO().getName());
            }
        });
        return null;
    }

}
