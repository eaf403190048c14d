// Replaces the B4A runtime's MediaPlayerWrapper: plays a sound file from the assets.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	public void Initialize() {
		if (getObject() != null)
			getObject().release();
		setObject(new MediaPlayer());
	}

	/**
	 * dir is ignored and the file always comes from the assets, unlike B4A, which also loads from
	 * other folders.
	 */
	public void Load(String dir, String fileName) throws java.io.IOException {
		AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
		getObject().setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		fd.close();
		getObject().prepare();
	}

	public void setPosition(int milliseconds) {
		getObject().seekTo(milliseconds);
	}

	public void Play() {
		getObject().start();
	}

	public void Stop() {
		getObject().stop();
	}
}
