package br.com.selsafen.harmonic.common.analytics;

import android.app.Activity;

import br.com.selsafen.harmonic.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Class responsible for handling properly the Google Analytics Tracker functions.
 */
public class GoogleAnalyticsTracker {

    /**
     * Single process-wide instance. The first initializeTracker() call fixes the Activity, and
     * later calls are ignored until releaseTracker().
     */
    private static GoogleAnalyticsTracker mTrackerInstance = null;

    private Activity mActivityContext = null;
    private Tracker mAnalyticsTracker = null;

    /**
     * Private constructor to handle properly if the device have a Google Play services and how the information will be tracked.
     */
    private GoogleAnalyticsTracker(Activity contextActivity) {

        this.mActivityContext = contextActivity;

        // The tracker is created only when Play services are available. Without it, every track
        // method does nothing.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivityContext) == ConnectionResult.SUCCESS) {
            mAnalyticsTracker = GoogleAnalytics.getInstance(this.mActivityContext).newTracker(mActivityContext.getString(R.string.analytics_id));
            GoogleAnalytics.getInstance(contextActivity).getLogger().setLogLevel(0);
            mAnalyticsTracker.enableExceptionReporting(true);
        }
    }

    /**
     * Method to initialize the instance variables.
     */
    public static void initializeTracker(Activity contextActivity) {
        if(mTrackerInstance == null) {
            mTrackerInstance = new GoogleAnalyticsTracker(contextActivity);
        }
    }

    /**
     * Method to track the current screen name on the Google Analytics.
     */
    public static void trackAnalyticsScreen(String screenName) {
        if(mTrackerInstance != null && mTrackerInstance.mAnalyticsTracker != null) {
            // The screen name is set just for this hit and then cleared, so later hits are not
            // tagged with it.
            mTrackerInstance.mAnalyticsTracker.setScreenName(screenName);
            mTrackerInstance.mAnalyticsTracker.send(new HitBuilders.AppViewBuilder().build());
            mTrackerInstance.mAnalyticsTracker.setScreenName(null);
        }
    }

    /**
     * Method to record information about the user actions on the Analytics page.
     */
    public static void trackAnalyticsAction(String screenName, String category, String action, String label) {
        if(mTrackerInstance != null && mTrackerInstance.mAnalyticsTracker != null) {

            mTrackerInstance.mAnalyticsTracker.setScreenName(screenName);
            mTrackerInstance.mAnalyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());

            mTrackerInstance.mAnalyticsTracker.setScreenName(null);
        }
    }

    /**
     * Drops the stored Activity and tracker. The next initializeTracker() then builds a fresh
     * instance with the new Activity.
     */
    public static void releaseTracker() {
        if(mTrackerInstance != null) {
            mTrackerInstance.mAnalyticsTracker = null;
            mTrackerInstance.mActivityContext = null;
            mTrackerInstance = null;
        }
    }

}
