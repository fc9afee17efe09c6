/*
 * Static helpers that convert between frequency ratios and semitone counts and name notes, where
 * note 0 is A4 and each step is one semitone.
 */
package net.bradelor.tuner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PitchMath {
	public static final String noteNames[] = {
			"A",
			"A#",
			"B",
			"C",
			"C#",
			"D",
			"D#",
			"E",
			"F",
			"F#",
			"G",
			"G#"
	};

	public static Set sharpNotes = new HashSet(Arrays.asList(new Integer[] {
			1,
			4,
			6,
			9,
			11
	}));

	/**
	 * Rounds to the nearest semitone and wraps into 0 to 11, so note -9 gives 3, which is "C".
	 */
	public static int  noteIndex(double note) {
		return (int) positiveMod(Math.round(note), 12);
	}
	/**
	 * Java's % keeps the sign of the dividend, so -9 % 12 is -9, which is then lifted to 3.
	 */
	private static long positiveMod(long x, long m) {
		x = x % m;
		if (x < 0) {
			x += m;
		}
		return x;
	}

	/**
	 * Distance from the nearest whole semitone, within ±0.5: 445 Hz against 440 gives about 0.196,
	 * roughly 20 cents sharp.
	 */
	public static double semitoneOffset(double freqA,double freqB){

		return frequencyToNote(freqA,freqB)-Math.round(frequencyToNote(freqA,freqB));
	}

	public static double frequencyToNote(double freqA, double freqB) {
		// 2^n := freqA / freqB
		// ln 2  n = ln (freqA / freqB)
		return (12 * Math.log(freqA / freqB)) / Math.log(2);
	}

	public static double noteToFrequency(double semitones, double frequency) {
		return Math.pow(2, semitones/12) * frequency;
	}

	public static String noteName(double note) {
		// The octave number rolls over at C rather than A: note 3 gives C5 and note -9 gives C4.
		return noteNames[noteIndex(note)] + (4 + (long)Math.floor((9.0 + Math.round(note)) / 12.0));
	}
}
