// A plain stand-in for the analytics library: the analytics service is not rebuilt, so each screen view
// that would be sent is logged.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class AnalyticsTracker {
	public void Initialize(BA ba) {
	}

	public void SendScreenView(String screen) {
		BA.LogInfo("Analytics screen view: " + screen);
	}
}
