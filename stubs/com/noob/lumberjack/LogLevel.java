// Stand-in for the lumberjack library's LogLevel (used by the camera-flash library).
package com.noob.lumberjack;

public enum LogLevel {
    Verbose
}
