package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging (a service, not reachable here): it keeps the suppression
 * flag, and triggerEvent shows nothing, there being no campaigns.
 */
public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private boolean suppressed;

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) instance = new FirebaseInAppMessaging();
        return instance;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.suppressed = suppressed;
    }

    public boolean areMessagesSuppressed() {
        return suppressed;
    }

    public void triggerEvent(String eventName) {
    }
}
