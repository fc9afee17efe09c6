/*
 * Runs a recording on two threads. The caller's thread drives the state, while a reading thread
 * copies AudioRecord chunks into the file and tracks the peak. They share state, dataLength and
 * maxAmplitude under the object's lock, and notifyAll wakes the reader after a resume or a stop.
 * stop2 joins the reader before it rewrites the header, so the sizes count every byte written.
 */
package net.bradelor.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records PCM from AudioRecord into a WAV file: a 44-byte header, whose sizes are written at the
 * stop, then the samples as read. ServiceRecord pauses it with reset() and resumes it with
 * pause2(); a stop, from recording or paused, finishes the file and sends its path to the service.
 */
public class WavRecorder extends BaseRecorder implements Runnable {

	private final ServiceRecord service;
	private final int sampleRate;
	private final int channels;
	private final int bitsPerSample;
	private AudioRecord audioRecord;
	private byte[] buffer;
	private String outputPath;
	private RandomAccessFile output;
	private int dataLength;
	private int maxAmplitude;
	private Thread thread;

	public WavRecorder(ServiceRecord service, int audioSource, int sampleRate, int channelConfig,
			int audioFormat) {
		this.service = service;
		this.sampleRate = sampleRate;
		// Any channel config other than stereo counts as one channel, and any encoding other than
		// 8-bit PCM counts as 16 bits. Both values feed the header and the peak scan.
		channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
		bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
		state = RecorderState.ERROR;
		int size = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		if (size <= 0) {
			Log.e("logg", "Unsupported PCM parameters " + sampleRate + " Hz");
			return;
		}
		try {
			// The AudioRecord holds twice the minimum buffer while each read takes one
			// minimum-sized chunk, which leaves room for audio to queue while a chunk is written.
			audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, size * 2);
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				buffer = new byte[size];
				state = RecorderState.INITIALIZING;
			}
		} catch (IllegalArgumentException e) {
			Log.e("logg", "AudioRecord refused: " + e.getMessage());
		}
	}

	public String getExtension() {
		return EXTENSIONS[0];
	}

	public void setOutputPath(String path) {
		if (state == RecorderState.INITIALIZING) {
			outputPath = path;
		}
	}

	/** Opens the file and reserves the header. */
	public void prepare2() {
		if (state != RecorderState.INITIALIZING || outputPath == null) {
			state = RecorderState.ERROR;
			return;
		}
		try {
			output = new RandomAccessFile(outputPath, "rw");
			// Truncates any older file. The 44 zero bytes then hold the header's place until stop2
			// writes it.
			output.setLength(0);
			output.write(new byte[44]);
			dataLength = 0;
			state = RecorderState.READY;
		} catch (IOException e) {
			Log.e("logg", "Can't open " + outputPath + ": " + e.getMessage());
			state = RecorderState.ERROR;
		}
	}

	public void start2() {
		if (state != RecorderState.READY) {
			state = RecorderState.ERROR;
			return;
		}
		audioRecord.startRecording();
		state = RecorderState.RECORDING;
		thread = new Thread(this, "WavRecorder");
		thread.start();
	}

	/** The reading thread: what a read returns is written even when a pause came during it. */
	@Override
	public void run() {
		while (true) {
			// The lock covers only the state check, not the blocking read. This lets reset and
			// stop2 take the lock and stop the AudioRecord while a read waits.
			synchronized (this) {
				while (state == RecorderState.PAUSED) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (state != RecorderState.RECORDING) {
					return;
				}
			}
			int read = audioRecord.read(buffer, 0, buffer.length);
			if (read > 0) {
				write(read);
			}
		}
	}

	private synchronized void write(int length) {
		try {
			output.write(buffer, 0, length);
			dataLength += length;
		} catch (IOException e) {
			Log.e("logg", "Write failed: " + e.getMessage());
			state = RecorderState.ERROR;
			return;
		}
		if (bitsPerSample == 16) {
			for (int i = 0; i + 1 < length; i += 2) {
				// Samples are little-endian, with the low byte unsigned and the high byte signed,
				// and the short cast keeps the sign. Bytes 0x00, 0x80 give -32768, so the level is
				// 32768.
				int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
				if (sample > maxAmplitude) {
					maxAmplitude = sample;
				}
			}
		} else {
			for (int i = 0; i < length; i++) {
				// 8-bit samples are unsigned around 128, and the shift scales them to the 16-bit
				// range: byte 0 gives 128 << 8 = 32768, and byte 128 gives 0.
				int sample = Math.abs((buffer[i] & 0xff) - 128) << 8;
				if (sample > maxAmplitude) {
					maxAmplitude = sample;
				}
			}
		}
	}

	/** The highest level since the last call. */
	public synchronized int getMaxAmplitude() {
		int amplitude = maxAmplitude;
		maxAmplitude = 0;
		return amplitude;
	}

	/** Pauses. */
	public synchronized void reset() {
		if (state == RecorderState.RECORDING) {
			// PAUSED is set before the AudioRecord stops. A read that returns because of the stop
			// then loops, finds PAUSED and waits.
			state = RecorderState.PAUSED;
			audioRecord.stop();
		}
	}

	/** Resumes after reset(). */
	public synchronized void pause2() {
		if (state == RecorderState.PAUSED) {
			// Recording restarts before the state change and the notify, so the woken reader never
			// reads from a stopped AudioRecord.
			audioRecord.startRecording();
			state = RecorderState.RECORDING;
			notifyAll();
		}
	}

	public void stop2() {
		synchronized (this) {
			if (state != RecorderState.RECORDING && state != RecorderState.PAUSED) {
				Log.e("logg", "stop() called on illegal state");
				state = RecorderState.ERROR;
				return;
			}
			state = RecorderState.STOPPED;
			// Wakes a paused reader, which then sees STOPPED and returns.
			notifyAll();
		}
		// This runs outside the lock because the stop ends a blocked read, and the reader must get
		// through its own locked sections before join can return.
		audioRecord.stop();
		try {
			thread.join();
			output.seek(0);
			output.write(header());
			output.close();
		} catch (InterruptedException | IOException e) {
			Log.e("logg", "Can't finish " + outputPath + ": " + e.getMessage());
			state = RecorderState.ERROR;
			return;
		}
		service.sendUpdate(outputPath);
	}

	private byte[] header() {
		int blockAlign = channels * bitsPerSample / 8;
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size is the file length less its first 8 bytes: the 36 header bytes after them
		// plus the data. For 44100 Hz mono 16-bit, blockAlign is 2 and the byte rate is 88200.
		header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
		header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
		header.putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
				.putShort((short) bitsPerSample);
		header.put("data".getBytes()).putInt(dataLength);
		return header.array();
	}

	public void release() {
		if (state == RecorderState.RECORDING || state == RecorderState.PAUSED) {
			stop2();
		}
		if (audioRecord != null) {
			audioRecord.release();
		}
	}
}
