// Stand-in for Play Core's install state listener (app store in-app update), under the name the app calls it by.
package c9;

import com.google.android.play.core.install.InstallState;

@FunctionalInterface
public interface InstallStateListener {

    void onStateUpdate(InstallState state);
}
