/*
 * Helpers for MainTest, plus a start that can be run from the command line. launch resets main's
 * statics, registers a back camera at id 0 and a front camera at id 1, and gives every sound a
 * fixed length; it then builds main through create and resume. run advances the main looper in 20
 * ms steps. taps posts each tap to that looper, so a tap can land while a modal dialog is waiting
 * on it. view and name map between names and views using the line order of asset 1.bal and main's
 * public wrapper fields, and start uses them to print what is shown.
 */
package com.lanvaza.dcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start, with Robolectric as its host: mvn -q test -Dtest=Start -Dtaps="view back yes no ...".
 * Starts main, taps what -Dtaps names two seconds apart, then prints the screen, the activities started
 * and the toasts shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.CameraWithEffects.class)
public class Start {
	/**
	 * Set only in start; run then sleeps as long as it advances the looper.
	 */
	static boolean realTime;

	/** A camera that offers colour effects too. */
	@Implements(Camera.class)
	public static class CameraWithEffects extends ShadowCamera {
		@Implementation
		protected Camera.Parameters getParameters() {
			// Effects are added only when effect-values is missing, so a list already on the
			// parameters is kept; the effect starts as none.
			Camera.Parameters p = super.getParameters();
			if (p.get("effect-values") == null) {
				p.set("effect-values", "none,mono,sepia,negative");
				p.set("effect", "none");
			}
			return p;
		}
	}

	/** Gives the host a back and a front camera and media info for every sound, then creates main as Android does. */
	static ActivityController<main> launch() throws Exception {
		// Clears main's statics, which outlive a single test, so each launch begins as a fresh
		// process would.
		ReflectionHelpers.setStaticField(main.class, "isFirst", true);
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		main.previousOne = null;
		// Starts the host's clock at the real time, so times read from the clock look current.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// facing 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT, so id 0 is the back camera
		// and id 1 the front one.
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// Each sound reports a length of 400 ms and no preparation delay, so it prepares and ends
		// within looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		// Runs what setup posted, such as the banner's _ReceiveAd event, before the caller looks
		// at the screen.
		run(100);
		return controller;
	}

	/** Runs the main looper for the given time; in the start, the app's clock keeps in step with real time. */
	static void run(long ms) throws InterruptedException {
		// Steps of 20 ms, so a time that is not a multiple of 20 rounds up: 30 ms runs two steps,
		// which is 40 ms.
		for (long t = 0; t < ms; t += 20) {
			if (realTime)
				Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Taps in order, two seconds apart, on the main looper, so that a modal dialog can wait for them. */
	static void taps(main a, String... taps) throws InterruptedException {
		Handler handler = new Handler(Looper.getMainLooper());
		for (int i = 0; i < taps.length; i++) {
			String tap = taps[i];
			// Tap i comes 2000 * i + 1 ms from now. For three taps that is 1, 2001 and 4001 ms,
			// all inside the 6000 ms that run covers next.
			handler.postDelayed(() -> tap(a, tap), 2000L * i + 1);
		}
		run(2000L * taps.length);
	}

	static void tap(main a, String tap) {
		System.out.println("tap: " + tap);
		if (tap.equals("back")) {
			// Down, then up, as a real key press sends them.
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (tap.equals("yes") || tap.equals("no"))
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(tap.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		else if (view(a, tap) == null || !view(a, tap).isShown())
			System.out.println(tap + " is not on the screen");
		else
			view(a, tap).performClick();
	}

	/** The view of layout "1" with that name: LoadLayout numbers the views from 1 in the layout's order. */
	static View view(main a, String name) {
		// An unknown name gives indexOf -1 and so id 0, which lies outside the numbering from 1.
		return a.findViewById(names().indexOf(name) + 1);
	}

	static List<String> names() {
		List<String> names = new ArrayList<>();
		// Reads 1.bal on every call. Each line that doesn't start with # gives one name, the text
		// before its first comma, and the line's place sets the id.
		try (BufferedReader r = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("1.bal")))) {
			for (String line; (line = r.readLine()) != null;)
				if (!line.startsWith("#"))
					names.add(line.split(",")[0]);
		} catch (Exception e) {
			// A missing or unreadable 1.bal fails the caller with a RuntimeException.
			throw new RuntimeException(e);
		}
		return names;
	}

	static String name(main a, View v) throws IllegalAccessException {
		// First tries main's public field whose wrapper holds the view, and returns its name
		// without the leading underscore: _camicon gives camicon.
		for (Field f : main.class.getFields())
			if (f.get(a) instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) f.get(a)).getObject() == v)
				return f.getName().substring(1);
		// Otherwise the layout name by id, or null when the id is outside 1 to the number of
		// names.
		return v.getId() > 0 && v.getId() <= names().size() ? names().get(v.getId() - 1) : null;
	}

	static void print(main a, View v) throws IllegalAccessException {
		// A hidden view is skipped together with all its children.
		if (!v.isShown())
			return;
		String name = name(a, v);
		// A view group with no name is printed only through its children.
		if (name != null || !(v instanceof ViewGroup)) {
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			// A TextView also prints its text; the position given is on the screen.
			System.out.println((name == null ? v.getClass().getSimpleName() : name) + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
					+ " at " + at[0] + "," + at[1] + " size " + v.getWidth() + "x" + v.getHeight());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(a, ((ViewGroup) v).getChildAt(i));
	}

	@Test
	public void start() throws Exception {
		realTime = true;
		// Only lines tagged B4A at info level, which start with I/B4A, reach stdout.
		ShadowLog.stream = new PrintStream(System.out) {
			@Override
			public void println(String line) {
				if (line.startsWith("I/B4A"))
					super.println(line);
			}
		};
		ActivityController<main> controller = launch();
		main a = controller.get();
		String taps = System.getProperty("taps", "").trim();
		// -Dtaps is split on whitespace; an empty or absent property gives no taps.
		taps(a, taps.isEmpty() ? new String[0] : taps.split("\\s+"));
		// 6 s more, so that the last tap's effects have run before printing.
		run(6000);
		if (a.isFinishing())
			controller.pause().stop().destroy();
		System.out.println("== screen" + (a.isFinishing() ? " (main has finished)" : "") + " ==");
		print(a, a.getWindow().getDecorView());
		// Dialogs have their own windows, so each one still showing is printed after the activity.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				print(a, d.getWindow().getDecorView());
		System.out.println("== activities started ==");
		// Reading takes each started intent off the queue, in order.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
			System.out.println(i.getAction() + " " + i.getDataString());
		System.out.println("== toasts ==");
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			System.out.println(ReflectionHelpers.getField(Shadow.extract(t), "text").toString());
	}
}
