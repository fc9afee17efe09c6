/*
 * Parses a RIFF/WAVE header once in the constructor, keeping the format fields, where the sample
 * bytes start and how many there are. getPeaks and writeRegion later read sample bytes from disk
 * again through read, which opens the file on each call. All numbers in the file are little-endian
 * and go through the byte helpers.
 */
package net.bradelor.audiocutter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A PCM WAV file: its format, the levels the waveform shows, and a region written as a new WAV.
 */
class WavFile {
	final File file;
	int channels;
	int sampleRate;
	int bitsPerSample;
	int blockAlign;
	private long dataOffset;
	private int dataLength;

	WavFile(File file) throws IOException {
		this.file = file;
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			byte[] head = new byte[12];
			in.readFully(head);
			// The 12-byte RIFF header: "RIFF" at offset 0, the size at 4, "WAVE" at 8.
			if (!new String(head, 0, 4, "US-ASCII").equals("RIFF")
					|| !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
				throw new IOException("Not a WAV file");
			}
			byte[] chunk = new byte[8];
			// Walks the chunks until a data chunk is found. If the file ends first, readFully
			// throws EOFException.
			while (dataOffset == 0) {
				in.readFully(chunk);
				String id = new String(chunk, 0, 4, "US-ASCII");
				int size = readInt(chunk, 4);
				// Chunks are padded to an even length, so a chunk of size 7 is followed by 8 bytes
				// to skip.
				long next = in.getFilePointer() + size + (size & 1);
				if (id.equals("fmt ")) {
					byte[] fmt = new byte[16];
					in.readFully(fmt);
					// Format tag 1 is integer PCM; any other encoding is refused.
					if (readShort(fmt, 0) != 1) {
						throw new IOException("Not PCM");
					}
					channels = readShort(fmt, 2);
					sampleRate = readInt(fmt, 4);
					// The fmt offsets are channels at 2, rate at 4, block align at 12 and bits at
					// 14. The byte rate at 8 is not needed.
					blockAlign = readShort(fmt, 12);
					bitsPerSample = readShort(fmt, 14);
				} else if (id.equals("data")) {
					// Samples are counted with blockAlign, so a data chunk that comes before fmt
					// is refused.
					if (blockAlign == 0) {
						throw new IOException("No format before the data");
					}
					dataOffset = in.getFilePointer();
					// A declared size larger than what is left of the file is cut to the bytes
					// actually present.
					dataLength = (int) Math.min(size, in.length() - dataOffset);
				}
				in.seek(next);
			}
		} finally {
			in.close();
		}
	}

	int getSampleCount() {
		// Counts sample frames: 176400 bytes of 16-bit stereo, with blockAlign 4, is 44100.
		return dataLength / blockAlign;
	}

	/** The peak level, 0 to 1, of the first channel in each frame of frameSamples samples. */
	float[] getPeaks(int frameSamples) throws IOException {
		// Reads all sample bytes into memory at once.
		byte[] data = read(0, dataLength);
		// Rounds up so a partial last frame still gets a peak: 1000 samples in frames of 441 give
		// 3 peaks.
		float[] peaks = new float[(getSampleCount() + frameSamples - 1) / frameSamples];
		for (int i = 0; i < getSampleCount(); i++) {
			int p = i * blockAlign;
			// 8-bit samples are unsigned around 128. Any other depth is read from the first two
			// bytes as signed 16-bit. Bytes 0x00, 0x80 give -32768, which is level 1.
			float level = bitsPerSample == 8 ? Math.abs((data[p] & 0xff) - 128) / 128f
					: Math.abs((short) ((data[p + 1] << 8) | (data[p] & 0xff))) / 32768f;
			peaks[i / frameSamples] = Math.max(peaks[i / frameSamples], level);
		}
		return peaks;
	}

	/** Writes the samples from start up to end as a WAV file of the same format. */
	void writeRegion(File out, int start, int end) throws IOException {
		// start and end are sample frames, so the bytes begin start * blockAlign into the data
		// chunk.
		byte[] data = read((long) start * blockAlign, (end - start) * blockAlign);
		byte[] header = new byte[44];
		System.arraycopy("RIFF".getBytes("US-ASCII"), 0, header, 0, 4);
		// The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
		writeInt(header, 4, 36 + data.length);
		System.arraycopy("WAVEfmt ".getBytes("US-ASCII"), 0, header, 8, 8);
		writeInt(header, 16, 16);
		// Packs two 16-bit fields in one int: format 1 in the low half and channels in the high
		// half, which little-endian order writes in that sequence.
		writeInt(header, 20, 1 | (channels << 16));
		writeInt(header, 24, sampleRate);
		// The byte rate, for example 44100 * 4 = 176400 for 16-bit stereo.
		writeInt(header, 28, sampleRate * blockAlign);
		writeInt(header, 32, blockAlign | (bitsPerSample << 16));
		System.arraycopy("data".getBytes("US-ASCII"), 0, header, 36, 4);
		writeInt(header, 40, data.length);
		OutputStream os = new FileOutputStream(out);
		try {
			os.write(header);
			os.write(data);
		} finally {
			os.close();
		}
	}

	private byte[] read(long offset, int length) throws IOException {
		byte[] data = new byte[length];
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			in.seek(dataOffset + offset);
			in.readFully(data);
		} finally {
			in.close();
		}
		return data;
	}

	private static int readShort(byte[] b, int i) {
		// Little-endian: the first byte is the low one.
		return (b[i] & 0xff) | ((b[i + 1] & 0xff) << 8);
	}

	private static int readInt(byte[] b, int i) {
		return readShort(b, i) | (readShort(b, i + 2) << 16);
	}

	private static void writeInt(byte[] b, int i, int value) {
		for (int k = 0; k < 4; k++) {
			// Writes the low byte first, to match readInt.
			b[i + k] = (byte) (value >> (8 * k));
		}
	}
}
