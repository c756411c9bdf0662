// Stand-in for the Facebook SDK's FacebookSdk (app events service): no network, keeps what it is given.
package com.facebook;

import android.content.Context;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);
    private static Context applicationContext;
    private static String applicationId;
    private static String clientToken;
    private static boolean autoLogAppEventsEnabled;
    private static boolean advertiserIdCollectionEnabled;
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized void setClientToken(String token) {
        clientToken = token;
    }

    public static synchronized String getClientToken() {
        return clientToken;
    }

    /**
     * Only keeps the application context, so isInitialized stays false until k() runs, whereas the
     * real sdkInitialize marks the SDK initialised by itself.
     */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /** The full-initialise step, under the name the app calls it by. */
    public static synchronized void k() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static synchronized Set<LoggingBehavior> getLoggingBehaviors() {
        return Collections.unmodifiableSet(EnumSet.copyOf(loggingBehaviors));
    }
}
