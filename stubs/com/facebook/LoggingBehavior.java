// Stand-in for the Facebook SDK's LoggingBehavior (app events service).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
