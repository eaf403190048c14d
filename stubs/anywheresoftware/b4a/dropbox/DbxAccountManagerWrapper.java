// A stand-in for the Dropbox library: Dropbox's sign-in and servers can't be had here, so linking always
// succeeds and the account's app folder is the local folder Dropbox/App/D-Camera on the external storage.
package anywheresoftware.b4a.dropbox;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import anywheresoftware.b4a.BA;

public class DbxAccountManagerWrapper {
	private String event;
	private boolean linked;

	public static File appFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Dropbox/App/D-Camera");
	}

	public void Initialize(String key, String secret, String eventName) {
		event = eventName;
	}

	public void LinkAccount(BA ba) {
		linked = true;
		ba.raiseEventFromDifferentThread(this, null, 0, event + "_AccountReady", false, new Object[] { true });
	}

	public void UnlinkAccount() {
		linked = false;
	}

	public void UploadFile(String dir, String fileName, String remoteDir, String remoteName) throws IOException {
		if (!linked)
			throw new IOException("No Dropbox account is linked.");
		File target = new File(new File(appFolder(), remoteDir), remoteName);
		target.getParentFile().mkdirs();
		Files.copy(new File(dir, fileName).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
