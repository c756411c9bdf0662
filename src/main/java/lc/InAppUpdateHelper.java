/*
 * Asks AppUpdateManager whether an update can be installed immediately and, if so, starts that
 * flow with its result tied to REQUEST_CODE. start() creates the manager and registers
 * onUpdateInfo for the asynchronous answer. handleActivityResult runs the check again when the
 * flow returns anything but RESULT_OK. release() clears the manager, so an answer arriving later
 * is ignored.
 */
package lc;

import android.app.Activity;
import android.content.IntentSender;

import z8.AppUpdateInfo;
import z8.AppUpdateManager;
import z8.AppUpdateManagerFactory;

/**
 * Asks the app store for an immediate update and starts its flow when one is available; a
 * cancelled or failed flow asks again.
 */
public class InAppUpdateHelper {

    /**
     * handleActivityResult reacts only to results that carry this code.
     */
    private static final int REQUEST_CODE = 1002;
    // 2: update available, 1: immediate update type
    private static final int UPDATE_AVAILABLE = 2;
    private static final int IMMEDIATE = 1;

    private final Activity activity;
    private AppUpdateManager updateManager;

    public InAppUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        updateManager = AppUpdateManagerFactory.create(activity);
        updateManager.getAppUpdateInfo().addOnSuccessListener(this::onUpdateInfo);
    }

    private void onUpdateInfo(AppUpdateInfo info) {
        // The null check drops an answer that arrives after release(). Otherwise the flow starts
        // only if both conditions hold: an update is available and the immediate type is allowed.
        if (updateManager != null && info.updateAvailability() == UPDATE_AVAILABLE && info.isUpdateTypeAllowed(IMMEDIATE)) {
            try {
                updateManager.startUpdateFlowForResult(info, IMMEDIATE, activity, REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            // Any non-OK result, including a cancel, starts a fresh check, which can show the flow
            // again.
            start();
        }
    }

    public void release() {
        updateManager = null;
    }
}
