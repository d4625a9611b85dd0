/*
 * Shows a live OpenCV camera preview and paints a swatch with the average colour of a small square
 * at the frame centre, sampled about every 400 ms; tapping the pick button hands that colour to
 * ColorPicker. onCameraFrame offers each frame to the background ImageProcessor through tmpRgbaMap
 * under a shared lock, and only when the lock is free. The worker converts the square to HSV,
 * averages it, converts it back to RGBA and posts it to the UI thread. The camera view is enabled
 * by whichever runs second: the OpenCV loader callback or initializeCameraActivity.
 */
package com.dorlatec.dulanjala.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.sameera.icolorvisualizer.R;

import java.util.concurrent.locks.ReentrantLock;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class CameraPickerActivity extends Activity implements
		CvCameraViewListener2 {
	private String PATH;
	private ImageButton ibPick;
	private Bundle extras;
	private CameraBridgeViewBase openCvCameraView;
	/**
	 * Packed ARGB of the latest sample, written on the UI thread by onProgressUpdate; 0 until the
	 * first sample arrives, and sent to ColorPicker as "select_color".
	 */
	private int select_color;
	private TextView color;
	/**
	 * Guards tmpRgbaMap between the camera thread and the worker. The frame callback and the
	 * worker use tryLock, so neither waits; only onCameraViewStopped blocks on it.
	 */
	private final ReentrantLock lock = new ReentrantLock();
	private Mat matRgba;
	private Mat tmpRgbaMap;
	private ImageProcessor imgProcessor;
	private RelativeLayout rlBtnWrapper;
	private DisplayMetrics DisplayMetrics;
	private ProgressWheel wheel;
	/**
	 * Together with LoaderSuccess, this lets enableView run exactly when both the views exist and
	 * OpenCV has loaded, in either order.
	 */
	private boolean initialized;
	private String oldParent;
	private boolean LoaderSuccess = false;
	private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
		@Override
		public void onManagerConnected(int status) {

			switch (status) {
			case LoaderCallbackInterface.SUCCESS: {

				// Before the layout is built, openCvCameraView is null, so only the flag is set
				// and initializeCameraActivity enables the view later.
				if (initialized)
					openCvCameraView.enableView();
				LoaderSuccess = true;
			}
				break;
			default: {
				super.onManagerConnected(status);
			}
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();
		// The previous parent name, restored into the extras by onBackPressed.
		oldParent = extras.getString("oldparantClass");
		// requestWindowFeature must come before setContentView, which runs in
		// initializeCameraActivity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initializeCameraActivity();

	}

	protected void initializeCameraActivity() {
		setContentView(R.layout.activity_camera);
		color = (TextView) findViewById(R.id.tvColor);
		ibPick = (ImageButton) findViewById(R.id.ibPick);
		this.rlBtnWrapper = (RelativeLayout) findViewById(R.id.rlBtnWrapper);
		this.wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		this.DisplayMetrics = getResources().getDisplayMetrics();
		final ImageView imgDisplay = (ImageView) findViewById(R.id.ivColorDisplay);

		ViewTreeObserver vto = imgDisplay.getViewTreeObserver();
		// Runs after measurement and before each draw, so measured sizes are valid; the button,
		// its wrapper and the swatch are resized on every pass.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				final double reI = 0.6605922551252847;
				// The button side is the display image's measured height times a fixed ratio; for
				// example, a height of 300 px gives (int) 198.18 = 198.
				int size = (int) (imgDisplay.getMeasuredHeight() * reI);

				RelativeLayout.LayoutParams paramibPick = (RelativeLayout.LayoutParams) ibPick
						.getLayoutParams();
				paramibPick.height = size;
				paramibPick.width = size;
				ibPick.setLayoutParams(paramibPick);

				RelativeLayout.LayoutParams paramProgress_wheel = (RelativeLayout.LayoutParams) rlBtnWrapper
						.getLayoutParams();
				// The wrapper is 10 dp larger than the button on each axis; with size 198 and
				// density 2.0 this gives 218 px.
				paramProgress_wheel.height = (int) (size + DisplayMetrics.density * 10);
				paramProgress_wheel.width = (int) (size + DisplayMetrics.density * 10);
				rlBtnWrapper.setLayoutParams(paramProgress_wheel);

				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) color
						.getLayoutParams();
				param.height = size;
				param.width = size;
				param.leftMargin = (int) (imgDisplay.getMeasuredWidth() * 0.11162790697674418);
				color.setLayoutParams(param);
				// Returning true lets the current draw go ahead.
				return true;
			}
		});

		openCvCameraView = (CameraBridgeViewBase) findViewById(R.id.color_blob_detection_activity_surface_view);
		openCvCameraView.setCvCameraViewListener(this);

		ibPick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ibPick.setImageResource(R.drawable.button_click);
				wheel.spin();
				Handler handler = new Handler();
				// Leaving is delayed 800 ms so the pressed image and the spinning wheel are shown
				// first.
				handler.postDelayed(new Runnable() {
					public void run() {
						// FULL COLOR LIST
						Intent i = new Intent(CameraPickerActivity.this,
								ColorPicker.class);
						// Shifts the parent chain: the current parent becomes "oldparant" and this
						// activity becomes "parantClass", which ColorPicker's back button reads.
						extras.putString("oldparantClass",
								extras.getString("parantClass"));
						extras.putString("parantClass",
								"CameraPickerActivity");
						extras.putInt("select_color",
								CameraPickerActivity.this.select_color);
						i.putExtras(extras);
						startActivity(i);
						finish();
					}
				}, 800);
			}

		});

		if (LoaderSuccess)
			openCvCameraView.enableView();

		initialized = true;
		try {

			imgProcessor = new ImageProcessor();
			// The worker starts at once and waits in its own loop for the first frame.
			imgProcessor.execute();
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (openCvCameraView != null)
			openCvCameraView.disableView();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (wheel != null)
			wheel.stopSpinning();

		if (ibPick != null)
			ibPick.setImageResource(R.drawable.button_normal);
		if (color != null)
			color.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		// initDebug tries to load the libraries bundled with the app; if that fails, the manager
		// calls mLoaderCallback asynchronously, otherwise the callback is invoked directly here.
		if (!OpenCVLoader.initDebug())
			OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this,
					mLoaderCallback);
		else
			mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// IMAGE PICKER
		Intent i = new Intent();
		if (oldParent != null)
			extras.putString("parantClass", oldParent);
		i.putExtras(extras);
		i.setClass(this, PickerActivity.class);
		startActivity(i);

		finish();
		Runtime.getRuntime().gc();
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (openCvCameraView != null)
			openCvCameraView.disableView();

		if (imgProcessor != null && !imgProcessor.isCancelled()) {
			imgProcessor.cancel(true);

		}

	}

	@Override
	public void onCameraViewStarted(int width, int height) {
		// A preview-sized buffer; onCameraFrame then replaces this reference with each frame's own
		// Mat.
		matRgba = new Mat(height, width, CvType.CV_8UC4);

	}

	@Override
	public void onCameraViewStopped() {
		// Taken while the worker may be averaging the shared frame.
		lock.lock();
		try {
			matRgba.release();
			if (tmpRgbaMap != null)
				tmpRgbaMap.release();
		} finally {
			lock.unlock();
		}

	}

	@Override
	public Mat onCameraFrame(CvCameraViewFrame inputFrame) {

		matRgba = inputFrame.rgba();
		// tryLock keeps the camera thread from waiting; if the worker holds the lock, this frame
		// is skipped and the worker keeps the previous one.
		if (lock.tryLock()) {
			try {
				// Only the reference is shared, so the worker reads the Mat that the camera frame
				// returned.
				tmpRgbaMap = matRgba;
			} catch (Exception e) {
			} finally {
				lock.unlock();
			}
		}
		return matRgba;
	}

	class ImageProcessor extends AsyncTask<Void, Scalar, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Polls every 100 ms until the first frame has arrived.
				while (matRgba == null) {
 					Thread.sleep(100);
				}

				// The sampling square is computed once from the first frame's size.
				int cols = matRgba.cols();
				int rows = matRgba.rows();

				int x = cols / 2;
				int y = rows / 2;

				if (x < 0 || y < 0 || x > cols || y > rows)
					return null;

				Rect touchedRect = new Rect();

				// A square of up to 16×16 px around the centre, clipped to the frame; for a
				// 640×480 frame, x=320 and y=240 give Rect(312, 232, 16, 16).
				touchedRect.x = (x > 8) ? x - 8 : 0;
				touchedRect.y = (y > 8) ? y - 8 : 0;

				touchedRect.width = (x + 8 < cols) ? x + 8 - touchedRect.x
						: cols - touchedRect.x;
				touchedRect.height = (y + 8 < rows) ? y + 8 - touchedRect.y
						: rows - touchedRect.y;

				// Ends only when an exception escapes, such as the InterruptedException that
				// cancel(true) in onDestroy raises in sleep.
				while (true) {

					processImages(touchedRect);
					Thread.sleep(400);
				}

			} catch (Exception e) {
				// noop
			}
			return null;
		}

		private void processImages(Rect touchedRect) {
			// If the camera thread holds the lock, this cycle is skipped rather than waited for.
			if (lock.tryLock()) {
				try {
					if (tmpRgbaMap != null) {
						Scalar result = recognizeColor(tmpRgbaMap, touchedRect);
						if (result != null)
							publishProgress(result);
					}

				} catch (Exception e) {
					// noop
				} finally {
					lock.unlock();
				}
			}

		}

		@Override
		protected void onProgressUpdate(Scalar... values) {

			super.onProgressUpdate(values);
			Scalar scalarColor = values[0];

			// The RGBA scalar holds R, G, B and A in channels 0–3, while Color.argb takes alpha
			// first, hence the reordering.
			select_color = Color.argb((int) scalarColor.val[3],
					(int) scalarColor.val[0], (int) scalarColor.val[1],
					(int) scalarColor.val[2]);
			color.setBackgroundColor(select_color);

		}

	}

	private Scalar recognizeColor(Mat mRgba, Rect touchedRect) {

		Mat touchedRegionRgba = mRgba.submat(touchedRect);
		Mat touchedRegionHsv = new Mat();

		// The _FULL conversion scales hue to 0–255 instead of 0–179, so all three channels share
		// the 8-bit range used on the way back.
		Imgproc.cvtColor(touchedRegionRgba, touchedRegionHsv,
				Imgproc.COLOR_RGB2HSV_FULL);

		// Calculate average color of touched region
		Scalar mBlobColorHsv = Core.sumElems(touchedRegionHsv);
		// Dividing each channel sum by the square's area gives the mean; a 16×16 square divides by
		// 256.
		int pointCount = touchedRect.width * touchedRect.height;

		for (int i = 0; i < mBlobColorHsv.val.length; i++) {

			mBlobColorHsv.val[i] /= pointCount;
		}

		touchedRegionRgba.release();
		touchedRegionHsv.release();

		return converScalarHsv2Rgba(mBlobColorHsv);

	}

	private Scalar converScalarHsv2Rgba(Scalar hsvColor) {
		Mat pointMatRgba = new Mat();
		// A 1×1 8-bit 3-channel image filled with the averaged HSV, so the fractional means are
		// stored as 8-bit values.
		Mat pointMatHsv = new Mat(1, 1, CvType.CV_8UC3, hsvColor);
		// The destination channel count of 4 adds an alpha channel to the result.
		Imgproc.cvtColor(pointMatHsv, pointMatRgba, Imgproc.COLOR_HSV2RGB_FULL,
				4);

		Scalar rgba = new Scalar(pointMatRgba.get(0, 0));
		pointMatRgba.release();
		pointMatHsv.release();
		return rgba;
	}

}
