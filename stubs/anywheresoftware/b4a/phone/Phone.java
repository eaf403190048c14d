// Replaces the B4A Phone library's Phone.
package anywheresoftware.b4a.phone;

public class Phone {
	public void SendBroadcastIntent(android.content.Intent intent) {
		anywheresoftware.b4a.BA.applicationContext.sendBroadcast(intent);
	}
}
