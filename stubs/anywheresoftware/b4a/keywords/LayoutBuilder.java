// Replaces the B4A runtime's LayoutBuilder: what a designer script needs to scale and place views.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	// Scales each view's place, size and text by 1 + rate * ((screen width + height) / (320 + 430) dip - 1).
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			DisplayMetrics screen = w.getObject().getResources().getDisplayMetrics();
			double scale = 1 + scaleRate * ((screen.widthPixels + screen.heightPixels) / screen.density / 750 - 1);
			w.setLeft((int) (w.getLeft() * scale));
			w.setTop((int) (w.getTop() * scale));
			w.setWidth((int) (w.getWidth() * scale));
			w.setHeight((int) (w.getHeight() * scale));
			if (w.getObject() instanceof TextView)
				((TextView) w.getObject()).setTextSize(0, (float) (((TextView) w.getObject()).getTextSize() * scale));
		}
	}
}
