// Replaces the B4A runtime's Msgbox: the modal dialog that is open, and its closing when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
	public static boolean isDismissing;
	static Dialog shown;

	public static void dismiss(boolean includeToasts) {
		if (shown != null) {
			isDismissing = true;
			shown.dismiss();
		}
	}

	// Shows the dialog and handles the waiting events until it is closed.
	public static void showAndWait(Dialog dialog) {
		shown = dialog;
		dialog.show();
		while (dialog.isShowing())
			Common.DoEvents();
		shown = null;
	}
}
