// Replaces the B4A runtime's Common: the keywords that modules call.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	// The date and time formats are shared by the whole process.
	public static class DateTime {
		private static SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
		private static SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

		public static void setDateFormat(String pattern) {
			date = new SimpleDateFormat(pattern);
		}

		public static void setTimeFormat(String pattern) {
			time = new SimpleDateFormat(pattern);
		}

		public static String Date(long ticks) {
			return date.format(new java.util.Date(ticks));
		}

		public static String Time(long ticks) {
			return time.format(new java.util.Date(ticks));
		}

		public static long getNow() {
			return System.currentTimeMillis();
		}
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) {
		AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<Bitmap>();
		bitmap.setObject(BitmapFactory.decodeFile(new java.io.File(dir, fileName).toString()));
		return bitmap;
	}

	public static void StartActivity(BA ba, Object intent) {
		ba.context.startActivity((Intent) intent);
	}

	// A modal dialog: returns the DialogResponse of the button pressed, CANCEL when it is closed otherwise.
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final int[] response = { DialogResponse.CANCEL };
		if (Msgbox.isDismissing)
			return response[0];
		DialogInterface.OnClickListener pressed = (dialog, which) -> response[0] = which;
		AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			builder.setPositiveButton(positive, pressed);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, pressed);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, pressed);
		if (icon != null)
			builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		Msgbox.showAndWait(builder.create());
		return response[0];
	}

	// Handles the messages that were due on this thread's queue, then returns. A millisecond's sleep
	// lets a loop of DoEvents wait for the messages to come.
	public static void DoEvents() {
		long now = SystemClock.uptimeMillis();
		try {
			MessageQueue queue = Looper.myQueue();
			Field head = MessageQueue.class.getDeclaredField("mMessages");
			Field next = Message.class.getDeclaredField("next");
			head.setAccessible(true);
			next.setAccessible(true);
			while (true) {
				Message m, before = null;
				synchronized (queue) {
					m = (Message) head.get(queue);
					// Behind a barrier, only asynchronous messages pass, as in Looper.
					if (m != null && m.getTarget() == null)
						do {
							before = m;
							m = (Message) next.get(m);
						} while (m != null && !m.isAsynchronous());
					if (m == null || m.getWhen() > now)
						break;
					if (before == null)
						head.set(queue, next.get(m));
					else
						next.set(before, next.get(m));
					next.set(m, null);
				}
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		SystemClock.sleep(1);
	}
}
