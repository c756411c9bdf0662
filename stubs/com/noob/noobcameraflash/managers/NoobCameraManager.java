// Stand-in for the NoobCameraFlash library's NoobCameraManager: init only, keeps what it is given.
package com.noob.noobcameraflash.managers;

import android.app.Activity;
import android.content.Context;

import com.noob.lumberjack.LogLevel;

/**
 * One shared instance; init only stores the application context and log level, touching no camera.
 */
public class NoobCameraManager {
    private static NoobCameraManager instance;

    private Context context;
    private LogLevel logLevel;

    private NoobCameraManager() {
    }

    public static synchronized NoobCameraManager getInstance() {
        if (instance == null) {
            instance = new NoobCameraManager();
        }
        return instance;
    }

    public void init(Activity activity, LogLevel logLevel) {
        this.context = activity.getApplicationContext();
        this.logLevel = logLevel;
    }
}
