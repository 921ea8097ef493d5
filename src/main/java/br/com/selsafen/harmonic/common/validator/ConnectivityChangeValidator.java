package br.com.selsafen.harmonic.common.validator;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickMessageHelper;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;

/**
 * Provides methods to control the status of the connection.
 */
public abstract class ConnectivityChangeValidator {

    /**
     * Check if has any change in connectivity status
     *
     * @param activity                     the current activity
     * @param comingFromBootstrapOnResume  it is coming from onResume?
     */
    public static void checkForConnectivity(BootstrapActivity activity, boolean comingFromBootstrapOnResume) {
        // check first it is logged
        if (UserTools.hasCredentials(AndroidAdapter.getContext()) && UserTools.isThroughLoginSuccessfully(AndroidAdapter.getContext())) {

            // Only go on when the not subscribed validation passes
            NotSubscribedValidation timelineNotSubscribedValidation = new NotSubscribedValidation();
            // When this check fails the method returns without storing anything, so the stored
            // connectivity value stays as it was.
            boolean isShowComportamentMessenger = timelineNotSubscribedValidation.isCommandValid(AndroidAdapter.getContext());

            if (isShowComportamentMessenger) {
                // All three start false; if neither request is set, the final branch only syncs
                // the drawer switch with the stored online flag.
                boolean changedConnectionCurrentStatus = false;
                boolean requestChangeToOnline = false;
                boolean requestChangeToOffLine = false;

                // Get the last stored connectivity status
                int currentStatusValue = UserTools.getLastConnectivityStateFromActivity(AndroidAdapter.getContext());

                // Get the stored app online / offline status
                boolean currentUserOnlineStatus = UserTools.isUserOnline(AndroidAdapter.getContext());
                // A user who went offline by choice is never switched back online automatically,
                // and a flag mismatch alone does not count as a change for them.
                boolean isUserOfflineForOwnChoice = UserTools.isUserOfflineForOwnChoice(AndroidAdapter.getContext());


                // Get the current connectivity status
                boolean isConnected = ConnectivityUtil.isConnected(AndroidAdapter.getContext());

                // Check if is a change in the connectivity status
                changedConnectionCurrentStatus = (
                        (isUserOfflineForOwnChoice == false && (currentUserOnlineStatus != isConnected)) ||
                                (currentStatusValue != (isConnected ? 1 : 0))
                );

                // The stored 1/0 value is written before acting, so the next call compares against
                // this connectivity. Example: stored 1 and now disconnected gives 1 != 0, a
                // change. With stored 0, disconnected and the online flag still true, the flag
                // mismatch counts unless the user went offline by choice.
                if (changedConnectionCurrentStatus) {
                    // Store the current status connectivity
                    UserTools.setLastConnectivityStateFromActivity(AndroidAdapter.getContext(), isConnected ? 1 : 0);

                    // Verify if the user is online and online or offline and offline
                    // if the connectivity is switched to online, ask to switch to online, and if the
                    // user refuses, update to offline
                    if (isConnected == true && (currentUserOnlineStatus == false && isUserOfflineForOwnChoice == false)) {

                        // The online flag is set to true before the user is asked; the dialog's
                        // decline listener sets it back to false.
                        requestChangeToOnline = true;

                        // Update the flag
                        UserTools.setUserOnline(AndroidAdapter.getContext(), true, false);

                    } else if (isConnected == false && currentUserOnlineStatus == true) {
                        // Request change to offline
                        requestChangeToOffLine = true;

                        // Update the FLAG to offline
                        UserTools.setUserOnline(AndroidAdapter.getContext(), false, isUserOfflineForOwnChoice);
                    }

                    // Set that the action should be handled by the system
                    NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreOnCheckedChangedListener(true);

                    // The ignore flag stays true through these branches, so setting the switch
                    // from code is not handled as a user toggle. It is cleared again after them.
                    if (requestChangeToOnline) {
                        // Check the navigation switch button
                        if (NavigationDrawerFragment.isInitialized()) {
                            // If the drawer is not initialized, nothing happens here: no switch
                            // update, no home reload and no dialog.
                            NavigationDrawerFragment.getDrawerCurrentInstance().setVisualChanges(true);

                            // Reload the home when coming from onResume
                            if (comingFromBootstrapOnResume) {
                                // On resume the home reloads directly, without asking the user.
                                activity.callOpenHomeFragment();

                            } else {
                                // then make a final check with the user if he/she agree changed to online
                                FeedbackOnClickDialogTools.showFeedbackMessage(activity.getSupportFragmentManager(),
                                        activity.getResources().getString(R.string.dialog_message_wanna_moveto_online), false, new OpenCollectionListOnClickListener(activity), new GoOfflineOnClickListener());
                            }
                        }
                    } else if (requestChangeToOffLine) {
                        // Show message and move to the collection
                        if (comingFromBootstrapOnResume) {
                            // Show message
                            FeedbackMessageDialogTools.showFeedbackMessage(activity.getSupportFragmentManager(), "", activity.getResources().getString(R.string.dialog_message_movedto_offline), "", DialogTypeEnum.INFO);

                            // Move to collection list
                            activity.callOpenCollectionListFragment();

                        } else {
                            // Show message about the switch with no connectivity
                            AspectOnClickMessageHelper.showDialogNoConnectivity(activity);
                        }


                    } else {
                        // Update the navigation switch status
                        NavigationDrawerFragment.getDrawerCurrentInstance().setVisualChanges(currentUserOnlineStatus);
                    }

                    // Set that the action should be taken into account instead of ignored
                    NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreOnCheckedChangedListener(false);
                }
            }
        }
    }

}
