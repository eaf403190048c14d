// A plain stand-in for the interstitial ad library: ad services are not rebuilt, so every ad loads, and
// showing it opens a plain full screen that a tap closes.
package mobi.mindware.admob.interstitial;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
	private String event;
	private boolean loaded;

	public void Initialize(BA ba, String eventName, String adUnitId) {
		event = eventName;
	}

	public void LoadAd(BA ba) {
		loaded = true;
		ba.raiseEventFromDifferentThread(this, null, 0, event + "_AdLoaded", false, null);
	}

	public void Show(final BA ba) {
		if (!loaded)
			return;
		loaded = false;
		final Dialog screen = new Dialog(ba.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView ad = new TextView(ba.context);
		ad.setText("Interstitial ad (tap to close)");
		ad.setTextColor(Color.WHITE);
		ad.setOnClickListener(v -> screen.dismiss());
		screen.setContentView(ad);
		screen.setOnDismissListener(d -> ba.raiseEvent(this, event + "_AdClosed"));
		screen.show();
		ba.raiseEvent(this, event + "_AdOpened");
	}
}
