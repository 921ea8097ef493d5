/*
 * Shows a feedback dialog, using the "wanna move to offline" string, with two click listeners. The
 * first listener runs the player's back handling, marks the user offline, updates the drawer
 * visuals for offline mode and opens the collection list. The second listener keeps the user
 * online and refreshes the drawer.
 */
package br.com.selsafen.harmonic.common.aspect;

import android.view.View;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;

public class AspectOnClickMessageHelper {

    public static void showDialogNoConnectivity(final BootstrapActivity activity) {
        FeedbackOnClickDialogTools.showFeedbackMessage(activity.getSupportFragmentManager(), activity.getResources().getString(R.string.dialog_message_wanna_moveto_offline), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerTool.getInstance().onBackPressed();
                UserTools.setUserOnline(AndroidAdapter.getContext(), false, true);
                NavigationDrawerFragment.getDrawerCurrentInstance().setVisualChanges(false);
                activity.callOpenCollectionListFragment();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer's checked-change handling is switched off while its visuals are reset
                // and switched back on afterwards, so redrawing the toggle does not trigger that
                // handling.
                NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreOnCheckedChangedListener(true);
                UserTools.setUserOnline(AndroidAdapter.getContext(), true, false);
                NavigationDrawerFragment.getDrawerCurrentInstance().setVisualChanges(true);
                NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreOnCheckedChangedListener(false);
            }
        });
    }
}
