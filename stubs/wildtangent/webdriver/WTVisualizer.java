/*
 * Stand-in for the 3D engine's audio visualizer (the engine, a renderer, is not rebuilt): it reads
 * the audio file that the Player PARAM names (javax.sound.sampled) as if the page's media player
 * played it from the visualizer's creation, without a sound, and makes the samples at the play
 * position into levels 0 to 255 of frequency bands from low (40 Hz) to high.
 */
package wildtangent.webdriver;

import java.io.File;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class WTVisualizer
{
	static final int	WINDOW = 2048;		// samples in one look at the spectrum
	static final double	RANGE = 60.0;		// decibels below a full-scale sine (255) that give 0

	float[]	samples;				// one channel, -1 to 1
	float	rate;
	long	startTime;
	int[]	levels;
	double[]	wave = new double[WINDOW];		// one period of a cosine

	WTVisualizer(String player, int bins) {
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new File(player));
			rate = in.getFormat().getSampleRate();
			int channels = in.getFormat().getChannels();
			// 16 bit little-endian samples, the channels averaged into one
			in = AudioSystem.getAudioInputStream(new AudioFormat(rate, 16, channels, true, false), in);
			byte[] data = in.readAllBytes();
			samples = new float[data.length / (2 * channels)];
			for (int i=0; i<samples.length * 2 * channels; i+=2) {
				samples[i / (2 * channels)] += (short) ((data[i + 1] << 8) | (data[i] & 255)) / (32768.0f * channels);
			}
		} catch (Exception e) {
			throw new RuntimeException(player + ": the audio cannot be opened (" + e + ")");
		}
		levels = new int[bins];
		for (int n=0; n<WINDOW; n++) {
			wave[n] = Math.cos(2 * Math.PI * n / WINDOW);
		}
		startTime = System.currentTimeMillis();
	}

	/** Takes the levels at the play position; the arguments are not used by this stand-in. */
	public void updateData(int mode, float value, String option) {
		int position = (int) ((System.currentTimeMillis() - startTime) * rate / 1000);
		double[] x = new double[WINDOW];
		for (int n=0; n<WINDOW && position + n < samples.length; n++) {
			x[n] = samples[position + n] * (0.5 - 0.5 * wave[n]);		// Hann window
		}
		double low = 40.0, high = Math.min(16000.0, rate / 2);
		for (int i=0; i<levels.length; i++) {
			// band i runs from low*(high/low)^(i/bins) to low*(high/low)^((i+1)/bins) Hz
			int first = (int) Math.ceil(low * Math.pow(high / low, (double) i / levels.length) * WINDOW / rate);
			int last = (int) Math.ceil(low * Math.pow(high / low, (double) (i + 1) / levels.length) * WINDOW / rate);
			double peak = 0.0;
			for (int k=first; k<Math.max(last, first + 1); k++) {
				double re = 0.0, im = 0.0;
				for (int n=0; n<WINDOW; n++) {
					re += x[n] * wave[(k * n) % WINDOW];
					im += x[n] * wave[(k * n + WINDOW / 4) % WINDOW];
				}
				// a full-scale sine gives 1
				peak = Math.max(peak, 4 * Math.sqrt(re * re + im * im) / WINDOW);
			}
			levels[i] = (int) Math.max(0.0, Math.min(255.0, 255 * (1 + 20 * Math.log10(peak) / RANGE)));
		}
	}

	public String getBinDataAsString(int first, int count) {
		StringBuffer s = new StringBuffer();
		for (int i=first; i<first + count; i++) {
			s.append(i > first ? "," : "").append(levels[i]);
		}
		return s.toString();
	}
}
