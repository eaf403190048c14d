// Replaces the B4A runtime's ActivityWrapper: the activity's root layout, its layouts loaded from the assets.
package anywheresoftware.b4a.objects;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}

	// Reads <layout>.bal from the assets, one view a line as its header says, binds each view to the
	// activity's field of the same name, then runs the layout's designer script with the screen's size.
	@SuppressWarnings("unchecked")
	public void LoadLayout(String layout, final BA ba) throws Exception {
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		// Reads the layout as text, one view per comma-separated line, unlike B4A, whose .bal
		// layout files are binary.
		BufferedReader reader = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(layout + ".bal")));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.startsWith("#"))
				continue;
			String[] f = line.split(",", -1);
			// Only Panel, Button and Label get their own view class here; every other type becomes
			// an ImageView, while B4A's layouts also build EditText, CheckBox and other views.
			View v = f[1].equals("Panel") ? new BALayout(ba.context) : f[1].equals("Button") ? new Button(ba.context)
					: f[1].equals("Label") ? new TextView(ba.context) : new ImageView(ba.context);
			if (v instanceof Button)
				((Button) v).setText(f[9]);
			else if (v instanceof TextView) {
				((TextView) v).setText(f[9]);
				((TextView) v).setTextColor(Color.WHITE);
			} else if (f[9].length() > 0)
				((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(ba.context.getAssets().open(f[9])));
			if (f[8].length() > 0)
				v.setBackgroundColor(Color.parseColor(f[8]));
			v.setVisibility(f[7].equals("1") ? View.VISIBLE : View.GONE);
			v.setId(++lastId);
			final String event = (f[10].length() > 0 ? f[10] : f[0]) + "_click";
			v.setOnClickListener(clicked -> ba.raiseEvent(clicked, event));
			BALayout parent = f[2].length() > 0 ? (BALayout) views.get(f[2]).vw.getObject() : getObject();
			parent.addView(v, new BALayout.LayoutParams(Common.DipToCurrent(Integer.parseInt(f[3])), Common.DipToCurrent(Integer.parseInt(f[4])),
					Common.DipToCurrent(Integer.parseInt(f[5])), Common.DipToCurrent(Integer.parseInt(f[6]))));
			ViewWrapper<View> wrapper;
			try {
				wrapper = (ViewWrapper<View>) ba.activity.getClass().getField("_" + f[0]).get(ba.activity);
			} catch (NoSuchFieldException e) {
				wrapper = new ViewWrapper<View>();
			}
			wrapper.setObject(v);
			views.put(f[0], new LayoutBuilder.ViewWrapperAndAnchor(wrapper));
		}
		reader.close();
		Class.forName(ba.packageName + ".designerscripts.LS_" + layout).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, getObject().getWidth(), getObject().getHeight(), Common.Density);
	}
}
