package stubserver;

/**
 * Test helper: sets what the server replacement holds of a user's subscription, from the same
 * package (no HTTP endpoint and no code outside the tests changes it; the server answers unpaid).
 */
public final class UserStatus {

    private UserStatus() {
    }

    /**
     * Sets a user's subscription status (a SubscriptionStatusType name). With no intervention
     * types given, the user gets the interventions that status brings.
     */
    public static void setSubscription(StubServer server, String email, String status, String... interventionTypes) {
        synchronized (server.store) {
            Store.User user = userByEmail(server, email);
            user.subscription = status;
            user.interventions = interventionTypes.length == 0 ? null : interventionTypes;
        }
    }

    /** Sets the minutes after which the app shows each of a user's interventions again (0: once). */
    public static void setInterventionPeriodicity(StubServer server, String email, int minutes) {
        synchronized (server.store) {
            userByEmail(server, email).interventionPeriodicity = minutes;
        }
    }

    private static Store.User userByEmail(StubServer server, String email) {
        Store.User user = server.store.userByEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("no user " + email);
        }
        return user;
    }
}
