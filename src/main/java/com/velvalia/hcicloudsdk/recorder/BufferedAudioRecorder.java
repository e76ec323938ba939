/*
 * Wraps another audio recorder with a growable in-memory buffer. A loader thread reads chunks from
 * the wrapped recorder and appends them, while read() hands the buffered bytes to the caller. The
 * call order is initRecorder, then startRecorder, then stopRecorder, then releaseRecorder. Bytes
 * from readPosition up to writePosition are unread, and readOrWriteBuffer synchronizes the
 * loader's writes with reads. A negative read from the wrapped recorder sets stopRequested, after
 * which read() returns -1.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.utils.CloudAssert;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import java.util.Arrays;

public class BufferedAudioRecorder implements AudioRecorderInterface {

	/**
	 * Set when initRecorder finishes and cleared by releaseRecorder; a later initRecorder call
	 * sleeps in 200 ms steps until it is cleared.
	 */
	private boolean initializing = false;
	private boolean recording = false;
	private byte[] voiceBuffer = null; // 语音数据缓冲区
	private int readPosition = 0;// 读取到的位置
	private int writePosition = 0;// 写入的位置
	/**
	 * Chunk size returned by the wrapped recorder's initRecorder; the loader sizes its read buffer
	 * from it and reads nothing when it is zero or less.
	 */
	int minLoadDataBufferSize = 0;
	AudioRecorderInterface recorder = null;
	private LoadVoiceDataThread loadThread = null;
	/**
	 * Set by the loader thread through Callback.stop and checked by read(); initRecorder and
	 * stopRecorder reset it to false.
	 */
	boolean stopRequested = false;

	public BufferedAudioRecorder(AudioRecorderInterface recorder) {
		if (recorder == null) {
			throw new NullPointerException("本地AudioRecorder为空");
		}
		this.recorder = recorder;
	}

	/**
	 * 读取或写入缓存区数据的方法
	 * 
	 * @param buffer
	 *            存取数据用的缓冲区
	 * 
	 * @param dataSize
	 *            读取或写入数据的大小
	 * 
	 * @param act
	 *            操作标识符：读取 - 0 ; 写入 - 其他值
	 * 
	 */
	synchronized final int readOrWriteBuffer(byte[] buffer, int offset,
			int dataSize, int act) {
		// Act 0 reads and returns the number of bytes copied; any other act writes and returns
		// dataSize. Before init or after release there is no buffer, so the assertion fires and 0
		// is returned.
		int result = 0;
		if (voiceBuffer == null) {
			CloudAssert.assertTrue("BufferedAudioRecorder",
					"voice buffer is not null", false);
		} else {
			if (act == 0) {
				result = readFromBuffer(buffer, offset, dataSize);
			} else {
				// Writes ignore offset and always copy from index 0 of the source array.
				writeToBuffer(buffer, dataSize);
				result = dataSize;
			}
		}

		return result;
	}

	@Override
	public int initRecorder(String param) {

		CloudLog.i("BufferedAudioRecorder", "initRecorder(): enter");

		while (initializing) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Starts at 512 * 1024 = 524288 bytes and discards any earlier data.
		voiceBuffer = new byte[512 * 1024];
		readPosition = 0;
		writePosition = 0;

		minLoadDataBufferSize = recorder.initRecorder(param);

		// The old loader is only flagged to stop, not joined.
		if (loadThread != null) {
			loadThread.cancel();
		}

		// The new loader is created here but started only in startRecorder.
		loadThread = new LoadVoiceDataThread(this, new Callback(this));

		stopRequested = false;
		
		// 标识已初始化，释放前不能再次初始化
		initializing = true;

		CloudLog.i("BufferedAudioRecorder", "initRecorder(): leave");

		return minLoadDataBufferSize;
	}

	@Override
	public int read(byte[] buffer, int offset, int size) {
		int result = -1;
		// Returns -1 when not recording or after a loader read error; otherwise it returns the
		// bytes copied, which may be 0.
		if (recording && (!stopRequested)) {
			result = readOrWriteBuffer(buffer, offset, size, 0);
			// When nothing is buffered yet, it pauses 50 ms so a polling caller does not spin.
			if (result == 0) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Copies at most dataSize unread bytes and advances readPosition. For example, 300 unread
	 * bytes with dataSize 1024 copies 300, returns 300 and leaves the buffer empty. It takes no
	 * lock itself and relies on readOrWriteBuffer.
	 */
	public int readFromBuffer(byte[] buffer, int offset, int dataSize) {
		int result = dataSize;
		if (writePosition == readPosition) {
			result = 0;
		} else {
			if (writePosition - readPosition >= dataSize) {
				System.arraycopy(voiceBuffer, readPosition, buffer, offset,
						dataSize);
				readPosition += dataSize;
			} else {
				System.arraycopy(voiceBuffer, readPosition, buffer, offset,
						writePosition - readPosition);
				result = writePosition - readPosition;
				readPosition = writePosition;
			}
		}
		return result;
	}

	@Override
	public void releaseRecorder() {
		CloudLog.i("BufferedAudioRecorder", "releaseRecorder(): enter");

		// Stopping first joins the loader, so it no longer writes into the buffer that is dropped
		// below.
		if (recording) {
			stopRecorder();
		}

		if (recorder != null) {
			recorder.releaseRecorder();
		}

		voiceBuffer = null;
		readPosition = 0;
		writePosition = 0;
		System.gc();

		// Clearing this lets a waiting or later initRecorder proceed.
		initializing = false;

		CloudLog.i("BufferedAudioRecorder", "releaseRecorder(): leave");
	}

	@Override
	public void startRecorder() {

		CloudLog.i("BufferedAudioRecorder", "startRecorder(): enter");

		// loadThread.getState() below needs the loader that initRecorder creates.
		CloudAssert.assertTrue("BufferedAudioRecorder",
				"mMinLoadDataBufferSize is larger than zero",
				minLoadDataBufferSize >= 0);

		CloudAssert.assertTrue("BufferedAudioRecorder",
				"voiceBuffer is not null", voiceBuffer != null);

		recorder.startRecorder();

		// A Thread can be started only once, so a loader that has already ended is replaced.
		if (loadThread.getState() == Thread.State.TERMINATED) {
			loadThread = new LoadVoiceDataThread(this, new Callback(this));
		}

		loadThread.setPriority(Thread.MAX_PRIORITY);
		try {
			// Starting a loader that is still running throws, and that exception is only printed.
			loadThread.start();
		} catch (IllegalThreadStateException e) {
			e.printStackTrace();
		}

		// Set only after starting, so read() returns -1 until this point.
		recording = true;

		CloudLog.i("BufferedAudioRecorder", "startRecorder(): leave");
	}

	@Override
	public void stopRecorder() {

		CloudLog.i("BufferedAudioRecorder", "stopRecorder(): enter");

		// cancel only clears the running flag; join then waits for the loader's current read or
		// 150 ms sleep to end.
		try {
			if (loadThread != null) {
				loadThread.cancel();
				loadThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (recorder != null) {
			recorder.stopRecorder();
		}

		// Resetting this means a read error from the previous session does not block reads after
		// the next start.
		stopRequested = false;

		recording = false;

		CloudLog.i("BufferedAudioRecorder", "stopRecorder(): leave");
	}

	/**
	 * 将已经从Audio Recorder读到到缓存写入缓存区的方法
	 * 
	 * @param writeVoiceBuffer
	 *            存放已获得的语音数据的缓冲区
	 * 
	 * @param dataSize
	 *            写入数据的大小
	 * 
	 * @return 传入的数据大小
	 */
	public int writeToBuffer(byte[] writeVoiceBuffer, int dataSize) {
		// Sizes of zero or less write nothing and are returned unchanged.
		if (dataSize > 0) {
			// The check is strict, so an exact fit also takes the growth path.
			if ((voiceBuffer.length - writePosition) > dataSize) {
				// 拷贝到存取区
				System.arraycopy(writeVoiceBuffer, 0, voiceBuffer,
						writePosition, dataSize);
				writePosition += dataSize;
			} else {

				CloudLog.i("BufferedAudioRecorder",
						"writeToBuffer(): increase buffer");

				// Grows in 102400-byte steps until the length exceeds writePosition + dataSize,
				// moves the unread bytes to index 0 and retries, which then always fits. For
				// example, length 524288, writePosition 524000 and dataSize 1000 give size 525000
				// and calLen 626688.
				int size = writePosition + dataSize;

				int calLen = voiceBuffer.length;

				while (calLen <= size) {
					calLen += (512 * 200);
				}

				// 创建一个新的缓冲空间，按固定步长扩大到能容纳全部数据
				byte newBuffer[] = new byte[calLen];

				// 将数据拷贝到新的存取区
				System.arraycopy(voiceBuffer, readPosition, newBuffer, 0,
						writePosition - readPosition);

				// 更新写入位置
				writePosition = writePosition - readPosition;
				readPosition = 0;

				voiceBuffer = newBuffer;

				System.gc();

				writeToBuffer(writeVoiceBuffer, dataSize);
			}

			// Once the reader passes a third of the buffer, unread bytes shift to the start of a
			// same-size array so the consumed space is reused. With length 524288 this happens
			// when readPosition exceeds 174762.
			if (readPosition > (voiceBuffer.length / 3)) {

				CloudLog.i("BufferedAudioRecorder",
						"writeToBuffer(): move data");

				byte newBuffer[] = new byte[voiceBuffer.length];

				// 将数据拷贝到新的存取区
				System.arraycopy(voiceBuffer, readPosition, newBuffer, 0,
						writePosition - readPosition);

				// 更新写入位置
				writePosition = writePosition - readPosition;
				readPosition = 0;

				voiceBuffer = newBuffer;

				System.gc();
			}
		}
		return dataSize;
	}

	/**
	 * Links the loader thread back to its recorder; stop() needs the owner set by the one-argument
	 * constructor.
	 */
	final static class Callback {

		BufferedAudioRecorder owner;

		Callback(BufferedAudioRecorder owner) {
			this.owner = owner;
		}

		Callback() {

		}

		/***
		 * 
		 * 根据16位语音数据计算音量（0 - 10）
		 */

		public static int computeVolume(byte[] audioData, int offsetInBytes) {

			// Decodes little-endian 16-bit samples from the whole array and ignores offsetInBytes
			// and any odd trailing byte. The volume is 10*log10(std*10*sqrt(2)/32767 + 1), clamped
			// to 0..10, where std comes from the mean square minus the squared mean. For example,
			// std 3277 gives about 3.8, truncated to 3.
			float sumBy2 = 0.0F;// 二次方和初始化
			float sum = 0.0F;
			int volume = 0;
			int audioDataSize = audioData.length;
			int[] audioDataBy2 = new int[audioDataSize / 2];// 语音数据的一半（16bit）进行一次二次方和相加
			for (int loop = 0;; loop++) {
				if (loop < audioData.length / 2) {
					int data1 = audioData[loop * 2];// 取低8位
					int data2 = audioData[loop * 2 + 1];// 取高8位
					if (data1 < 0) {
						data1 = data1 + 256;
					}
					data1 += 0;
					short s1 = (short) data1;
					if (data2 < 0) {
						data2 = data2 + 256;
					}
					data2 = (short) (data2 << 8);
					// The low byte plus the high byte shifted left 8, cast to short so values wrap
					// to negative; for example, bytes 0xFF,0xFF give -1.
					audioDataBy2[loop] = (short) (s1 + data2);
				} else {
					break;
				}
			}

			if (audioDataBy2.length == 0) {
				return 0;
			} else {
				for (int loop = 0; loop < audioDataBy2.length; loop++) {
					// Each square fits in an int because samples lie between -32768 and 32767.
					sumBy2 += audioDataBy2[loop] * audioDataBy2[loop];
				}

				sumBy2 = sumBy2 / audioDataBy2.length;

				for (int loop = 0; loop < audioDataBy2.length; loop++) {
					sum += audioDataBy2[loop];
				}
				sum = sum / audioDataBy2.length;
				int i = (int) (Math.pow(2, 15) - 1);

				volume = (int) (10 * Math.log10((Math.sqrt(sumBy2 - sum * sum)
						* 10 * Math.sqrt(2)) / i + 1));

				volume = volume < 0 ? 0 : volume;
				volume = volume > 10 ? 10 : volume;
				return volume;
			}
		}

		public void stop() {
			owner.stopRequested = true;
		}
	}

	/**
	 * Producer loop: it reads chunks from the wrapped recorder and appends them under the owner's
	 * lock until cancelled.
	 */
	final static class LoadVoiceDataThread extends Thread {

		private BufferedAudioRecorder recorder;
		private boolean running = true;// 是否还继续执行线程
		private Callback callback = null;// 回调接口的对象

		LoadVoiceDataThread(BufferedAudioRecorder recorder, Callback callback) {
			this.recorder = recorder;
			this.callback = callback;
		}

		final void cancel() {
			CloudLog.i("BufferedAudioRecorder",
					"LoadVoiceDataThread: read recorder thread cancel!");
			running = false;
		}

		@Override
		public final void run() {

			// Read once at start, so a later initRecorder with a different size does not affect a
			// loader that is already running.
			int minLoadDataBufferSize = recorder.minLoadDataBufferSize;

			if (minLoadDataBufferSize > 0) {

				// 临时语音缓冲区，存放从录音机中获得的语音数据
				byte tempBuffer[] = new byte[minLoadDataBufferSize];

				while (running) {
					Arrays.fill(tempBuffer, (byte) 0);
					int size = recorder.recorder.read(tempBuffer, 0,
							tempBuffer.length);
					// Data is written and the next read follows at once; 0 waits 150 ms; a
					// negative size logs, flags stopRequested and keeps looping after the wait
					// until cancelled.
					if (size > 0) {

						// 写入到缓存，有数据时立即继续读取
						recorder.readOrWriteBuffer(tempBuffer, 0, size, 1);
						continue;

					} else if (size < 0) {
						CloudLog.e("BufferedAudioRecorder",
								"LoadVoiceDataThread: read form AudioRecord error-->"
										+ size);
						callback.stop();
					}

					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
