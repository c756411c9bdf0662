// Stand-in for Play Core's InstallState (app store in-app update): no update ever installs here.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** The install status, under the name the app calls it by. */
    public int c() {
        return installStatus;
    }
}
