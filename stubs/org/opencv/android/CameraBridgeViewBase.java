/*
 * Stand-in for OpenCV for Android's camera view (the camera is a device, not here). Once enabled,
 * it hands its listener RGBA frames, about ten a second, read from the image file that the system
 * property opencv.camera.frame names, until it is disabled. Without a readable file it gives no
 * frames, like a camera that shows nothing. It draws nothing itself.
 */
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class CameraBridgeViewBase extends View {

	private CvCameraViewListener2 listener;
	private Thread camera;

	public CameraBridgeViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCvCameraViewListener(CvCameraViewListener2 listener) {
		this.listener = listener;
	}

	public synchronized void enableView() {
		if (camera != null)
			return;
		Mat image = Imgcodecs.imread(System.getProperty("opencv.camera.frame", ""));
		if (image.empty())
			return;
		final Mat rgba = new Mat();
		Imgproc.cvtColor(image, rgba, Imgproc.COLOR_BGR2RGBA);
		final CvCameraViewFrame frame = new CvCameraViewFrame() {
			public Mat rgba() {
				return rgba;
			}
		};
		camera = new Thread(new Runnable() {
			public void run() {
				listener.onCameraViewStarted(rgba.cols(), rgba.rows());
				try {
					while (true) {
						listener.onCameraFrame(frame);
						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					// disabled
				}
				listener.onCameraViewStopped();
			}
		});
		camera.start();
	}

	public synchronized void disableView() {
		if (camera == null)
			return;
		camera.interrupt();
		try {
			camera.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		camera = null;
	}

	public interface CvCameraViewListener2 {
		void onCameraViewStarted(int width, int height);

		void onCameraViewStopped();

		Mat onCameraFrame(CvCameraViewFrame inputFrame);
	}

	public interface CvCameraViewFrame {
		Mat rgba();
	}
}
