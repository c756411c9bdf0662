/*
 * Shows the camera preview in a TextureView it creates itself, using the android.hardware.Camera
 * API. The camera is opened from two paths: onResume when the surface already exists, and
 * onSurfaceTextureAvailable when the fragment is already resumed. Whichever of the two comes
 * second does the opening, and openCamera ignores repeat calls while a camera is held. onPause and
 * surface destruction both release the camera through closeCamera.
 */
package fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The back camera's live preview behind the compass dial. The camera is opened when the preview
 * surface is ready and the CAMERA permission is granted (asked for once), and closed on pause.
 */
public class CameraFragment extends Fragment implements TextureView.SurfaceTextureListener {

    private TextureView textureView;
    private Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked only on first creation. After a restore, savedInstanceState is non-null and no new
        // request is made. openCamera checks the permission on every call, so a later grant is
        // used the next time it runs.
        if (savedInstanceState == null && !hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created in code rather than from a layout, with this fragment as its surface listener.
        textureView = new TextureView(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the surface appeared before resume, onSurfaceTextureAvailable skipped opening, so the
        // camera is opened here.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onPause() {
        // Camera.open gives exclusive access, so the camera is released whenever the fragment
        // pauses.
        closeCamera();
        super.onPause();
    }

    private void openCamera(SurfaceTexture surface) {
        // Prevents a second open while one camera is held, and prevents opening without the CAMERA
        // permission.
        if (camera != null || !hasCameraPermission()) {
            return;
        }
        try {
            // Camera.open with no argument opens the first back-facing camera and returns null if
            // there is none.
            camera = Camera.open();
            if (camera != null) {
                // Rotates the preview by a fixed 90 degrees; the device's current rotation is not
                // read.
                camera.setDisplayOrientation(90);
                camera.setPreviewTexture(surface);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases whatever was opened,
            // leaving camera null so a later call can retry.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Opens only when resumed, so a surface created while paused waits for onResume.
        if (isResumed()) {
            openCamera(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        // Returning true lets TextureView release the texture, which is done only after
        // closeCamera has stopped the preview.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
