/*
 * Opens the camera when the preview surface exists, shows a portrait preview, and decodes barcodes
 * frame by frame with zxing's MultiFormatReader. Each frame arrives through a one-shot preview
 * callback: onPreviewFrame asks for another frame after a failed decode, and after a success it
 * stops the preview and hands the text to CaptureResultDialog. surfaceDestroyed releases the
 * camera, so surfaceCreated must run again before scanning can resume.
 */
package com.drabera.weibo.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.drabera.weibo.activities.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * 扫一扫：相机预览帧交给 zxing 解码，解出后显示内容（网址可直接打开）
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private Camera camera;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_capture);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceview_capture);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// 竖屏预览
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			List modes = parameters.getSupportedFocusModes();
			// Continuous focus is set only when the camera lists it; otherwise the default focus
			// mode stays in place.
			if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no pending frame reaches a
			// camera that has been released.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 每次取一帧解码，解不出再取下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// setDisplayOrientation rotates only the on-screen preview; the frame bytes keep the
		// sensor's orientation and the preview size read here.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame is decoded, with no crop rectangle and no horizontal mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			camera.stopPreview();
			showResult(result.getText());
		} catch (ReaderException e) {
			// A frame with no barcode just asks for the next one, so scanning continues until a
			// decode succeeds or the surface is destroyed.
			camera.setOneShotPreviewCallback(this);
		} finally {
			// Runs on both paths, so the reader holds no state from one frame to the next.
			reader.reset();
		}
	}

	/**
	 * 网址可打开，其他内容可复制
	 */
	private void showResult(String text) {
		boolean isUrl = text.startsWith("http://") || text.startsWith("https://");
		String[] labels = isUrl ? new String[] { "打开", "关闭" } : new String[] { "复制", "关闭" };
		new CaptureResultDialog(this, text, labels, isUrl);
	}
}
