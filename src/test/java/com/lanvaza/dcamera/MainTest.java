/*
 * Robolectric tests that drive main through Start. Each test launches the activity with
 * Start.launch, finds views by their names in layout 1.bal, taps them and advances the main looper
 * with Start.run. It then checks views, toasts, lines logged under tag B4A, camera state and the
 * files written. The camera shadow is Start.CameraWithEffects, so colour effects are offered;
 * tests that need a missing feature remove its values from _camex._parameters before tapping. Time
 * moves only inside Start.run, so each wait sets how far countdowns, the logo and status timers
 * have gone.
 */
package com.lanvaza.dcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.CameraWithEffects.class)
public class MainTest {
	/**
	 * Kept so that a test can pause and resume the activity.
	 */
	ActivityController<main> controller;
	main a;

	void launch() throws Exception {
		controller = Start.launch();
		a = controller.get();
	}

	View v(String name) {
		return Start.view(a, name);
	}

	String text(String name) {
		return ((TextView) v(name)).getText().toString();
	}

	/**
	 * Each click gets 100 ms of looper time after it, so what the click posts runs before the next
	 * click or check.
	 */
	void tap(String name, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			v(name).performClick();
			Start.run(100);
		}
	}

	/**
	 * Exact match against every message logged under tag B4A.
	 */
	static boolean logged(String message) {
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(message));
	}

	static void toasted(String... toasts) {
		for (String t : toasts)
			assertTrue(t, ShadowToast.showedToast(t));
	}

	@Test
	public void startPlacesLayoutShowsLogoBannerAndLoadsAds() throws Exception {
		launch();
		int w = a.layout.getWidth(), h = a.layout.getHeight();
		String[] buttons = { "btnchangecamera", "btneffect", "btnflash", "btnpicturesize", "btnunlink" };
		for (int i = 1; i < buttons.length; i++)
			assertEquals(v(buttons[i - 1]).getBottom() + h / 100, v(buttons[i]).getTop(), 1);
		// The right edge sits at 99% of the width: a width of 480 gives 475.
		assertEquals(w * 99 / 100, v("controlpanel").getRight(), 1);
		assertEquals(w / 2, (v("lblstatus").getLeft() + v("lblstatus").getRight()) / 2, 1);
		assertEquals(h * 2 / 100, v("lblstatus").getTop(), 1);
		assertTrue(v("logopanel").isShown());
		// With no tap, the logo is gone once 3 s of looper time have passed.
		Start.run(3000);
		assertFalse(v("logopanel").isShown());
		View banner = a._adview1.getObject();
		// Left edge at w/2 - 160, e.g. 80 for a width of 480; the banner's bottom sits on the
		// layout's bottom, with camicon directly above the banner.
		assertEquals(w / 2 - 160, banner.getLeft());
		assertEquals(h, banner.getBottom());
		assertEquals(banner.getTop(), v("camicon").getBottom());
		assertTrue(logged("Analytics screen view: D-Camera"));
		assertTrue(logged("Interstitial AD Loaded"));
	}

	@Test
	public void tappedLogoHidesAtOnce() throws Exception {
		launch();
		tap("logopanel", 1);
		assertFalse(v("logopanel").isShown());
	}

	@Test
	public void noAdFileLeavesOutBannerAndInterstitial() throws Exception {
		// A NoAD file in the app's external files folder, made before launch, keeps the banner out
		// of the layout, and no interstitial opens on exit.
		new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "NoAD").createNewFile();
		launch();
		assertNull(a._adview1.getObject().getParent());
		assertTrue(a._camicon.getTop() >= 0);
		Start.taps(a, "back", "yes");
		assertTrue(a.isFinishing());
		assertFalse(logged("Interstitial AD Opened"));
	}

	@Test
	public void countTimeAndSnapCycleWithABeepEach() throws Exception {
		launch();
		int[] beeps = { 0 };
		// Counts the audio data written to any AudioTrack; the ten taps below must give ten
		// writes, one beep per tap.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> beeps[0]++);
		// Count time steps from 3 through 5, 10, 15 and 20, then wraps back to 3 seconds.
		for (String t : new String[] { "5 Sec", "10 Sec", "15 Sec", "20 Sec", "3 Sec" }) {
			tap("btncounttime", 1);
			assertEquals(t, text("btncounttime"));
		}
		assertEquals(3, main._countvalue);
		// Snaps step from 1 up to 5 and then wrap back to 1.
		for (String t : new String[] { "2 Snap", "3 Snap", "4 Snap", "5 Snap", "1 Snap" }) {
			tap("btnsnap", 1);
			assertEquals(t, text("btnsnap"));
		}
		assertEquals(1, main._snaptotal);
		assertEquals(10, beeps[0]);
	}

	@Test
	public void privacyLabelOpensPolicyPage() throws Exception {
		launch();
		tap("privacylabel", 1);
		// The tap must start an ACTION_VIEW activity for the policy page.
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.dcamera-apps.example/apps/privacypolicy.html", page.getDataString());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		launch();
		// Answering no keeps main running; only yes finishes it, and that opens the interstitial
		// first.
		Start.taps(a, "back", "no");
		assertFalse(a.isFinishing());
		Start.taps(a, "back", "yes");
		assertTrue(a.isFinishing());
		assertTrue(logged("Interstitial AD Opened"));
	}

	@Test
	public void cameraOpensOnResumeAndIsReleasedOnPause() throws Exception {
		launch();
		// The camera that main opened through _camex; it must be previewing with JPEG quality 90
		// set.
		Camera camera = a._camex._cam;
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, camera.getParameters().getJpegQuality());
		// This is the form of _camerasize.toString, so main must have logged a size at start.
		assertTrue(logged("[Width=640, Height=480]"));
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		// Without camera info, _findcamera finds no camera of either facing, so reopening on
		// resume fails and a toast reports it.
		ShadowCamera.clearCameraInfo();
		controller.resume();
		Start.run(100);
		toasted("Cannot open camera.");
		// With no camera, the shutter must not hide its icon.
		tap("camicon", 1);
		Start.run(4000);
		assertTrue(v("camicon").isShown());
	}

	@Test
	public void changeCameraSwitchesFrontAndBack() throws Exception {
		launch();
		// Start.launch registers camera 0 as back and camera 1 as front, so the id opened tells
		// the facing.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		tap("btnchangecamera", 1);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(main._frontcamera);
		tap("btnchangecamera", 1);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertFalse(main._frontcamera);
	}

	@Test
	public void effectsCycleOrAreNotSupported() throws Exception {
		launch();
		// Starting from none, four taps go through mono, sepia and negative of CameraWithEffects
		// and wrap back to none, which must reach the camera.
		tap("btneffect", 4);
		toasted("mono", "sepia", "negative", "none");
		assertEquals("none", a._camex._cam.getParameters().getColorEffect());
		// Removing effect-values from the working copy makes _getsupportedcoloreffects return an
		// uninitialized List, and that must lead to the not-supported toast.
		a._camex._parameters.remove("effect-values");
		tap("btneffect", 1);
		toasted("Effects not supported.");
	}

	@Test
	public void flashLogsFocusDistancesAndCyclesOrIsNotSupported() throws Exception {
		launch();
		// Android parses this string in getFocusDistances; a flash tap must log the three values.
		a._camex._parameters.set("focus-distances", "0.1,1.2,Infinity");
		tap("btnflash", 3);
		assertTrue(logged("0.1, 1.2, Infinity"));
		toasted("on", "off", "auto");
		assertEquals("auto", a._camex._cam.getParameters().getFlashMode());
		// As with effects, removing flash-mode-values leaves no supported list.
		a._camex._parameters.remove("flash-mode-values");
		tap("btnflash", 1);
		toasted("Flash not supported.");
	}

	@Test
	public void pictureSizeSteps() throws Exception {
		launch();
		for (String size : new String[] { "640x480", "800x600", "320x240" }) {
			tap("btnpicturesize", 1);
			// Each tap moves to the next picture size, toasts it as WxH and commits it to the
			// camera.
			assertEquals(size, ShadowToast.getTextOfLatestToast());
			Camera.Size s = a._camex._cam.getParameters().getPictureSize();
			assertEquals(size, s.width + "x" + s.height);
		}
	}

	@Test
	public void unlinkedShutterLinksInsteadOfShooting() throws Exception {
		launch();
		// Once unlinked, the next shutter tap links the account instead of shooting, so no picture
		// folder appears even after 5 s.
		tap("btnunlink", 1);
		toasted("Dropbox Account Unlinked!");
		assertFalse(main._linked);
		tap("camicon", 1);
		assertTrue(main._linked);
		Start.run(5000);
		assertFalse(new File(Common.File.getDirRootExternal(), "Pictures/D-Camera").exists());
	}

	@Test
	public void countdownCanBeCancelled() throws Exception {
		launch();
		tap("btncounttime", 1);
		tap("camicon", 1);
		// During a countdown the controls and the banner are hidden.
		assertFalse(v("controlpanel").isShown());
		assertNull(a._adview1.getObject().getParent());
		// With the count time at 5 s, the label shows 5 after 1 s, with 5.mp3 playing, and 4 after
		// 2 s.
		Start.run(1000);
		assertEquals("5", text("lblcountdown"));
		assertEquals("5.mp3", main._mp3);
		Start.run(1000);
		assertEquals("4", text("lblcountdown"));
		// A tap on the countdown cancels it: the label hides, the controls come back, and no
		// picture is taken in the next 6 s.
		tap("lblcountdown", 1);
		assertFalse(v("lblcountdown").isShown());
		assertTrue(v("controlpanel").isShown() && v("camicon").isShown());
		Start.run(6000);
		assertFalse(new File(Common.File.getDirRootExternal(), "Pictures/D-Camera").exists());
	}

	@Test
	public void countdownTakesSavesShowsAndUploadsThePicture() throws Exception {
		launch();
		// With the default 3 s count, 1 shows at 3 s and the shot comes at 4 s.
		tap("camicon", 1);
		Start.run(3000);
		assertEquals("1", text("lblcountdown"));
		Start.run(1000);
		assertEquals("shuttersound.mp3", main._mp3);
		// Twelve digits, used as the photo's name both in Pictures/D-Camera and in the Dropbox
		// folder.
		assertTrue(main._fname.matches("\\d{12}"));
		File photo = new File(Common.File.getDirRootExternal(), "Pictures/D-Camera/" + main._fname + ".jpg");
		assertTrue(photo.exists());
		// The first broadcast carries the saved photo's file URI.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("file://" + photo, scan.getDataString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) v("imageview1")).getDrawable()).getBitmap();
		// The bitmap shown must be decoded from the saved file itself.
		assertEquals(photo.toString(), shadowOf(shown).getCreatedFromPath());
		toasted("Saving photo into dropbox & gallery...");
		assertTrue(new File(DbxAccountManagerWrapper.appFolder(), main._fname + ".jpg").exists());
		// The status line names the remote path, and 8 s later it must be empty.
		assertEquals("Uploading to Dropbox : /App/D-Camera/" + main._fname + ".jpg", text("lblstatus"));
		assertTrue(v("controlpanel").isShown() && a._adview1.getObject().isShown());
		Start.run(8000);
		assertEquals("", text("lblstatus"));
	}

	@Test
	public void burstTakesThreePhotos() throws Exception {
		launch();
		// Two taps make 3 snaps: photo 1 at 4 s, photo 2 at 5 s and photo 3 by 7 s. The label then
		// hides, and each of the two folders holds three files.
		tap("btnsnap", 2);
		tap("camicon", 1);
		Start.run(4000);
		assertEquals("Taking Photo 1 / 3", text("lblsnapno"));
		assertTrue(v("lblsnapno").isShown());
		Start.run(1000);
		assertEquals("Taking Photo 2 / 3", text("lblsnapno"));
		Start.run(2000);
		assertEquals("Taking Photo 3 / 3", text("lblsnapno"));
		assertFalse(v("lblsnapno").isShown());
		assertEquals(3, new File(Common.File.getDirRootExternal(), "Pictures/D-Camera").list().length);
		assertEquals(3, DbxAccountManagerWrapper.appFolder().list().length);
	}
}
