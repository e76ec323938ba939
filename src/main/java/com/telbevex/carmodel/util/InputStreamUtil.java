/*
 * Loads Bitmaps from a URL or a local file with ARGB_4444 decoding. loadBitmap downloads the whole
 * image into memory twice through fetchUrlBytes and readAllBytes: the first copy is decoded only
 * for its bounds, and the second is decoded with a sample size chosen from them. Failures are
 * printed and turn into a null result.
 */
package com.telbevex.carmodel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.britezo.VoiceApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class InputStreamUtil {

	public static Bitmap loadBitmap(String imgUrl) {

		InputStream inputStream = null;
		// 图片BitMap
		Bitmap eventBitMap = null;
		try {

			// 获取 图片 BitMap
			BitmapFactory.Options options1 = new BitmapFactory.Options();
			options1.inPreferredConfig = Bitmap.Config.ARGB_4444; // 减少一半内存
			options1.inJustDecodeBounds = true; // 只取出图片宽高数据
			// Each decode needs its own stream, so the image is downloaded here for the bounds
			// pass and again below for the pixel decode.
			inputStream = InputStreamUtil.toInputStream(fetchUrlBytes(imgUrl));
			eventBitMap = BitmapFactory.decodeStream(inputStream, null,
					options1);
			int phoneWidth = VoiceApplication.getInstance().getPhoneWidth();
			int mapHeight = 0;
			int upperBoundPx = 800;
			int sample = 1;

			// The second assignment overwrites the first, so the sample size depends on outWidth
			// alone. A 1024 px wide image decodes at half size (inSampleSize 2), while a width of
			// 800 px or less decodes at full size.
			mapHeight = options1.outHeight;
			mapHeight = options1.outWidth;

			if (mapHeight > upperBoundPx) {
				sample = 2;
			}
			options1.inSampleSize = sample;
			options1.inJustDecodeBounds = false;
			/* 内存不足时像素数据可被回收 */
			options1.inPurgeable = true;
			/* 表明 这些 Bitmap 对象 可以分享 一个 native 的 Bitmap */
			options1.inInputShareable = true;
			inputStream = InputStreamUtil.toInputStream(fetchUrlBytes(imgUrl));
			eventBitMap = BitmapFactory.decodeStream(inputStream, null,
					options1);

			// A null decode result makes getWidth throw; the catch below absorbs it and null is
			// returned.
			int gotwidth = eventBitMap.getWidth();
			int gotHeight = eventBitMap.getHeight();

			Log.d("InputStreamUtil", "map width is " + gotwidth);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (eventBitMap == null) {
			Log.d("InputStreamUtil", "map is null");
		}

		return eventBitMap;
	}

	private static InputStream toInputStream(byte[] bytes) {
		final InputStream classicInputStream = new ByteArrayInputStream(bytes);
		return classicInputStream;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1; the source stream
	 * stays open for the caller to close.
	 */
	private static byte[] readAllBytes(InputStream source) throws IOException {
		int BYTES_STEP = 1024;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[BYTES_STEP];
		int readed = 0;
		try {
			while ((readed = source.read(buf)) != -1) {
				baos.write(buf, 0, readed);
			}
			return baos.toByteArray();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The FileInputStream opened here is closed once decoding finishes.
	 */
	public static Bitmap loadBitmapFromFile(String path) throws FileNotFoundException {
		File file = new File(path);
		// A missing path throws FileNotFoundException to the caller before any decoding starts.
		FileInputStream fs = new FileInputStream(file);
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;

		Bitmap map;
		try {
			map = BitmapFactory.decodeStream(fs, null, options);
		} finally {
			try {
				fs.close();
			} catch (IOException e) {
			}
		}
		if (map == null) {
			Log.d("InputStreamUtil", "map is null");
		}
		return map;

	}

	/**
	 * Opens a connection, reads the whole response body into a byte array and closes the stream in
	 * finally; a malformed URL or a network error reaches the caller as an IOException.
	 */
	private static byte[] fetchUrlBytes(String pcl) throws IOException {

		BufferedInputStream is = null;

		try {
			URL finalUrl = new URL(pcl);
			URLConnection conn = finalUrl.openConnection();
			conn.connect();
			is = new BufferedInputStream(conn.getInputStream());
			byte[] data = readAllBytes(is);
			return data;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException r) {
				}
			}
		}
	}
}
