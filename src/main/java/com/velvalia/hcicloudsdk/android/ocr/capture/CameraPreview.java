/*
 * A SurfaceView that holds the preview surface for an already opened Camera and configures the
 * camera once the surface has a size. surfaceChanged records the width and height and calls
 * setupCamera, which stops any preview and sets JPEG output and auto focus. It then picks a
 * preview size near the surface size and a large picture size, and restarts preview with a
 * one-shot preview callback. startPreview restarts preview with parameters the caller supplies,
 * and previewState together with surfaceReady backs isPreviewing.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	private static final String TAG = CameraPreview.class.getSimpleName();

	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;

	/**
	 * Set to true in surfaceChanged and to false in surfaceDestroyed; setupCamera does nothing
	 * while it is false.
	 */
	private boolean surfaceReady;
	private int previewWidth;
	private int previewHeight;

	/**
	 * Values for previewState; it becomes IN_PREVIEW only after startPreview has returned without
	 * throwing.
	 */
	private static final int IN_PREVIEW = 0;
	private static final int NOT_IN_PREVIEW = 1;
	private int previewState;

	@SuppressWarnings("deprecation")
	public CameraPreview(Context context, Camera camera,
			Camera.PreviewCallback previewCallback)
	{
		super(context);
		this.camera = camera;
		this.previewCallback = previewCallback;

		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		// Camera preview needs push buffers on old platform versions; later versions ignore this
		// setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		previewState = NOT_IN_PREVIEW;

		Build build = new Build();
		Log.v(TAG, "model = " + build.MODEL);
	}

	/**
	 * Searches in three passes: first, sizes within 0.1 of the target aspect ratio whose width is
	 * in [w*5/6, w*1.5], taking the one closest in height to h; then any size whose width lies
	 * strictly inside that range, again by height; last, the size whose width+height is closest to
	 * w+h. For example, w=1920 and h=1080 give a ratio of 1.78 and a width range of 1600..2880, so
	 * 1920x1080 wins with a height difference of 0, while 1280x720 fails the width test.
	 */
	private static Camera.Size getOptimalPreviewSize2(List<Camera.Size> sizes, int w, int h)
	{
		Log.i(TAG, "getOptimalPreviewSize(), " + w + " " + h);
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		// try to find an size match aspect ratio and size
		int minPreviewWidth = (int) (w * 5.0 / 6.0);
		int maxPreviewWidth = (int) (w * 1.5);
		Log.i(TAG, "min width = " + minPreviewWidth + " & max width = "
				+ maxPreviewWidth);
		for (Camera.Size size : sizes)
		{
			Log.i(TAG, "support preview size = width " + size.width
					+ " & height " + size.height);

			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;

			// 最小的宽度必须要大于一定值
			if (size.width < minPreviewWidth)
				continue;
			// 最大的宽度不能超过目标宽度的 1.5 倍
			if (size.width > maxPreviewWidth)
				continue;

			if (Math.abs(size.height - h) < minDiff)
			{
				optimalSize = size;
				minDiff = Math.abs(size.height - h);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null)
		{
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes)
			{
				if (size.width > minPreviewWidth && size.width < maxPreviewWidth
						&& Math.abs(size.height - h) < minDiff)
				{
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}

		if (optimalSize == null)
		{
			int minSumGap = Integer.MAX_VALUE;
			for (Camera.Size size : sizes)
			{
				if (Math.abs(size.width + size.height - w - h) < minSumGap)
				{
					optimalSize = size;
					minSumGap = Math.abs(size.width + size.height - w - h);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * The first pass walks from the front and keeps the last size of at least 3,000,000 pixels,
	 * stopping at the first smaller one. For [4000x3000, 3264x2448, 1920x1080] it stops at
	 * 1920x1080 and returns 3264x2448 (7,990,272 pixels). If the list does not begin with such a
	 * size, the second pass takes the first size above 3,000,000, and the third takes the largest
	 * by area.
	 */
	private static Camera.Size getOptimalPictureSize2(List<Camera.Size> sizes)
	{
		Log.i(TAG, "getOptimalPictureSize().");
		for (Camera.Size size : sizes)
		{
			Log.i(TAG, "support picture size = width " + size.width
					+ " & height " + size.height);
		}

		// 优先选择像素数不低于 300 万的尺寸
		Camera.Size optimalSize = null;
		for (Camera.Size size : sizes)
		{
			if (size.width * size.height >= 3000000)
			{
				optimalSize = size;
			}
			else
			{
				break;
			}
		}

		if (optimalSize == null)
		{
			for (Camera.Size size : sizes)
			{
				if (size.width * size.height > 3000000)
				{
					optimalSize = size;
					break;
				}
			}
		}

		if (optimalSize == null)
		{
			long maxSize = 0;
			for (Camera.Size size : sizes)
			{
				if (size.width * size.height > maxSize)
				{
					optimalSize = size;
					maxSize = size.width * size.height;
				}
			}
		}
		return optimalSize;
	}

	/**
	 * The stop step only prints its errors. The restart then attaches the holder, applies the
	 * given parameters and arms the one-shot callback; previewState becomes IN_PREVIEW only if
	 * every step succeeds. Unlike setupCamera, it does not check surfaceReady.
	 */
	@SuppressWarnings("deprecation")
	final void startPreview(Camera.Parameters parameters)
	{
		Camera c = camera;
		if (c == null)
		{
			return;
		}
		try
		{
			previewState = NOT_IN_PREVIEW;
			c.stopPreview();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			c.setPreviewDisplay(surfaceHolder);
			c.setParameters(parameters);
			c.setOneShotPreviewCallback(previewCallback);
			c.startPreview();
			previewState = IN_PREVIEW;
		}
		catch (Exception e)
		{
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	final boolean isPreviewing()
	{
		// A destroyed surface makes this false even though surfaceDestroyed leaves previewState
		// unchanged.
		return previewState == IN_PREVIEW && surfaceReady;
	}

	final void setupCamera()
	{
		Camera c = camera;
		if (c == null || !surfaceReady)
		{
			return;
		}
		try
		{
			previewState = NOT_IN_PREVIEW;
			c.stopPreview();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		int w = previewWidth;
		int h = previewHeight;

		Camera.Parameters parameters = c.getParameters();

		List<Integer> formats = parameters.getSupportedPictureFormats();
		if (formats != null)
		{
			for (Integer format : formats)
			{
				Log.v(TAG, "supportedPictureFormat = " + format.intValue());
			}
		}

		// 设置返回图片格式
		parameters
				.setPictureFormat(PixelFormat.JPEG);

		parameters
				.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

		// 设置预览的最优尺寸
		Camera.Size optimalSize = getOptimalPreviewSize2(
				parameters.getSupportedPreviewSizes(), w, h);
		if (optimalSize != null)
		{
			Log.v(TAG, "preview size = " + optimalSize.width + " "
					+ optimalSize.height);
			parameters.setPreviewSize(optimalSize.width, optimalSize.height);
		}
		else
		{
			Log.w(TAG, "getOptimalPreviewSize result size is null.");
			// Reached only when the supported list is null or empty.
			parameters.setPreviewSize(640, 480);
		}

		Camera.Size pictureSize = getOptimalPictureSize2(parameters
				.getSupportedPictureSizes());
		Log.v(TAG, "picture size = " + pictureSize.width + " "
				+ pictureSize.height);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);

		// If applying the parameters fails, it is logged and preview still starts with the
		// camera's previous settings.
		try
		{
			c.setParameters(parameters);
		}
		catch (Exception e)
		{
			Log.e(TAG, "setParameter error");
			e.printStackTrace();
		}

		try
		{
			c.setPreviewDisplay(surfaceHolder);
			c.setOneShotPreviewCallback(previewCallback);
			// An InterruptedException here goes to the catch below, so startPreview is skipped and
			// previewState stays NOT_IN_PREVIEW.
			Thread.sleep(50);
			c.startPreview();
			previewState = IN_PREVIEW;
			Log.v(TAG, "startPreview success!");
		}
		catch (Exception e)
		{
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.i(TAG, "surfaceCreated()");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.i(TAG, "surfaceDestroyed()");
		surfaceReady = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		surfaceReady = true;

		Log.i(TAG, "surfaceChanged()");

		previewWidth = w;
		previewHeight = h;
		if (surfaceHolder.getSurface() == null)
		{
			// preview surface does not exist
			return;
		}
		// Each size change reconfigures the camera for the new dimensions.
		setupCamera();
	}
}
