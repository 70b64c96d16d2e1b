/*
 * Tests the QR scan screen against Robolectric's shadow camera. createSurface plays the surface
 * lifecycle the system would run, then reads the camera the activity opened from its private
 * field. frame builds an NV21 buffer of that camera's preview size, optionally with a QR code
 * drawn in the middle. The tests feed that buffer through the shadow's preview callback and check
 * the result dialog, the started intent, the clipboard and the camera release.
 */
package com.drabera.weibo.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.HomeSteps;
import com.drabera.weibo.activities.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 扫一扫：相机预览帧中的二维码被解出，网址可打开，其他内容可复制 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
	}

	@Test
	public void scanButtonDecodesAQrCodeFromThePreviewAndOpensItsAddress() throws Exception
	{
		Activity home = Steps.login("zhangsan");
		// The home page's scan button opens the capture screen.
		home.findViewById(R.id.img_zxing).performClick();
		CaptureActivity capture = (CaptureActivity) Host.follow(3000);
		Camera camera = createSurface(capture);

		// 没有二维码的帧：继续等下一帧
		Object before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		// The same latest dialog before and after shows that the blank frame opened no dialog.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		// 有二维码的帧：显示内容，网址可打开
		shadowOf(camera).invokePreviewCallback(frame(camera, "http://www.example.com/meeting?id=42"));
		assertEquals("扫描结果", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("http://www.example.com/meeting?id=42",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Earlier starts are cleared so the next started intent is the one from the dialog.
		Steps.clearStarted();
		Steps.button(DialogInterface.BUTTON_POSITIVE);
		Intent view = HomeSteps.nextStarted(1000);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/meeting?id=42", view.getDataString());
		// The screen finishes after handing the address on.
		assertTrue(capture.isFinishing());
	}

	@Test
	public void plainTextIsCopiedAndTheCameraReleased() throws Exception
	{
		// Launched directly, with no login, since copying needs no session.
		CaptureActivity capture = (CaptureActivity) Host.launch(new Intent(Host.app(), CaptureActivity.class));
		Camera camera = createSurface(capture);
		shadowOf(camera).invokePreviewCallback(frame(camera, "会议室 A-301"));
		// Content that is not an address gets a copy button instead of an open button.
		assertEquals("复制", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Steps.button(DialogInterface.BUTTON_POSITIVE);
		ClipboardManager clipboard = (ClipboardManager) capture.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("会议室 A-301", clipboard.getText().toString());
		assertTrue(capture.isFinishing());

		// 预览面销毁时释放相机
		SurfaceView surface = (SurfaceView) capture.findViewById(R.id.surfaceview_capture);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		Iterator it = holder.getCallbacks().iterator();
		((SurfaceHolder.Callback) it.next()).surfaceDestroyed(holder);
		assertTrue(shadowOf(camera).isReleased());
		// Releasing the camera also stops its preview.
		assertFalse(shadowOf(camera).isPreviewing());
	}

	/** 像系统一样创建预览面，返回扫描页打开的相机 */
	private static Camera createSurface(CaptureActivity capture) throws Exception
	{
		SurfaceView surface = (SurfaceView) capture.findViewById(R.id.surfaceview_capture);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		Iterator it = holder.getCallbacks().iterator();
		// Every callback gets surfaceCreated, which is when the activity opens the camera and
		// starts the preview.
		while (it.hasNext())
		{
			((SurfaceHolder.Callback) it.next()).surfaceCreated(holder);
		}
		// The private field is read by name, so renaming it breaks these tests.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture);
		// Checked here so a camera that failed to start fails at this point, not later in a
		// decode.
		assertTrue(shadowOf(camera).isPreviewing());
		return camera;
	}

	/** 一帧 NV21 预览：白底，text 不为 null 时中间画上它的二维码 */
	private static byte[] frame(Camera camera, String text) throws Exception
	{
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a full-size luma plane followed by interleaved chroma at half size; 640x480
		// needs 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 0xFF);
		// Luma 0xFF is white and chroma 0x80 is neutral, so the frame is a blank white image.
		Arrays.fill(data, size.width * size.height, data.length, (byte) 0x80);
		if (text != null)
		{
			Map hints = new HashMap();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// A 300 by 300 matrix, quiet zone included; the preview must be at least that large or
			// the offsets go negative and the writes below leave the buffer.
			BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
			// Centres the code: for 640x480, left is 170 and top is 90.
			int left = (size.width - qr.getWidth()) / 2;
			int top = (size.height - qr.getHeight()) / 2;
			for (int y = 0; y < qr.getHeight(); y++)
			{
				for (int x = 0; x < qr.getWidth(); x++)
				{
					if (qr.get(x, y))
					{
						// Only luma is written, so dark modules become black pixels and the chroma
						// stays neutral.
						data[(top + y) * size.width + left + x] = 0;
					}
				}
			}
		}
		return data;
	}
}
