// A plain stand-in for the ad library's banner: ad services are not rebuilt, so the banner is a plain
// view and every ad asked for is received.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	private BA ba;
	private String event;

	public void Initialize(BA ba, String eventName, String adUnitId) {
		this.ba = ba;
		event = eventName;
		TextView banner = new TextView(ba.context);
		banner.setText("Ad banner");
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		setObject(banner);
	}

	public void LoadAd() {
		ba.raiseEventFromDifferentThread(this, null, 0, event + "_ReceiveAd", false, null);
	}

	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}
