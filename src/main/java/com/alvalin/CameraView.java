/*
 * Shows a live camera preview on this surface view by tying the camera to the surface callbacks.
 * surfaceCreated opens the camera through Utils and attaches the holder, surfaceChanged stops and
 * restarts the preview with the rotation picked once in the constructor, and surfaceDestroyed
 * releases the camera. releaseCamera lets a caller release the camera and hide the view early. The
 * camera field is assigned only in surfaceCreated.
 */
package com.alvalin;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class CameraView extends SurfaceView implements
		SurfaceHolder.Callback {

	private Camera mCamera;

	private SurfaceHolder mHolder;

	private int rotation;

	public CameraView(Context context) {
		super(context);

		mHolder = getHolder();
		mHolder.addCallback(this);

		// Push-buffer surfaces were required for camera preview on older Android releases; newer
		// releases set this themselves and ignore the call.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Read once at construction, so a later change to MainActivity.portrait does not affect
		// this view.
		if (MainActivity.portrait)
			rotation = 90;
		else
			rotation = 0;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = Utils.getCameraInstance();
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			Log.d("CameraView", "Error setting camera preview: " + e.getMessage());
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		// With no surface there is nothing to draw the preview on.
		if (mHolder.getSurface() == null) {
			return;
		}

		// stopping a preview that was never started may throw; that is fine
		try {
			mCamera.stopPreview();
		} catch (Exception e) {

		}

		// The display and orientation are set again and the preview restarted on every size or
		// format change.
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setDisplayOrientation(rotation);
			mCamera.startPreview();

		} catch (Exception e) {
			Log.i("CameraView",
					"CameraView: eror starting camera preview: " + e.getMessage());
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.release();
		}
		Log.i("CameraView", "CameraView destroyed");
	}

	public void releaseCamera(boolean remove) {
		// Does nothing when remove is false; failures are printed, not thrown.
		try {
			if (remove) {
				if (mCamera != null) {
					mCamera.release();
					setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
