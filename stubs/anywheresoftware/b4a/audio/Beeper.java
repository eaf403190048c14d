// Replaces the B4A runtime's Beeper: a tone of the given length and pitch, played through AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private AudioTrack track;

	public void Initialize(int milliseconds, int hertz) {
		byte[] pcm = new byte[RATE * milliseconds / 1000 * 2];
		for (int i = 0; i < pcm.length / 2; i++) {
			short s = (short) (Math.sin(2 * Math.PI * i * hertz / RATE) * Short.MAX_VALUE / 2);
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
		track.write(pcm, 0, pcm.length);
	}

	public void Beep() {
		track.play();
	}

	public void Release() {
		if (track != null)
			track.release();
	}
}
