/*
 * Drives a single-screen timed camera. It maps the Android activity lifecycle onto named event
 * handlers dispatched through processBA, and keeps the shooting state in static fields that those
 * handlers share. Tapping the camera icon starts timer1, which counts down with spoken numbers and
 * then calls _takepic. Each Camera1_PictureTaken saves the JPEG under Pictures/D-Camera, has the
 * media scanner index it, shows it, uploads it through the Dropbox manager and, while snaps
 * remain, leaves timer2 to fire the next shot. The camera is released on pause and reopened on
 * resume, and shooting waits until the Dropbox account reports ready.
 */
package com.lanvaza.dcamera;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each instance is one displayed screen. Static fields outlive instances, so counters and the
 * Dropbox link state carry over when the activity is recreated, while the view wrappers are
 * rebuilt for each instance by _globals.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The foreground instance, set in onCreate and onResume and cleared in onPause; the static
	 * handlers reach every view through it, so they may only run while it is non-null.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero layout width; onCreate resets it so each new instance
	 * waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it decides whether
	 * onCreate builds processBA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so _process_globals runs once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused, unfinished instance, so the next onCreate can finish it rather
     * than keep two copies alive; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean _frontcamera = false;
	public static anywheresoftware.b4a.objects.AnalyticsTracker _tracker = null;
	public static anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper _manager = null;
	public static String _key = "";
	public static String _secret = "";
	/**
	 * Ticks elapsed in the current countdown; timer1 takes the picture when it reaches _countvalue
	 * + 1.
	 */
	public static int _countdown = 0;
	/**
	 * Countdown length in seconds, cycled by _btncounttime_click through 3, 5, 10, 15 and 20.
	 */
	public static int _countvalue = 0;
	/**
	 * Pictures per shooting sequence, 1 to 5, cycled by _btnsnap_click.
	 */
	public static int _snaptotal = 0;
	/**
	 * Multiplied by 500 to give timer2's interval in ms at activity_create; the value 2 from
	 * _globals gives 1000 ms.
	 */
	public static int _snapinterval = 0;
	/**
	 * Pictures already taken in the current sequence; set back to 0 after the last one.
	 */
	public static int _snapno = 0;
	/**
	 * True from the start of a countdown until a picture has been handled or the countdown is
	 * cancelled; _camicon_click will not start another while it is set.
	 */
	public static boolean _wip = false;
	/**
	 * timer1 skips its whole tick while this is true.
	 */
	public static boolean _speechwip = false;
	public static String _mp3 = "";
	public static String _filename = "";
	public static String _fname = "";
	public static String _d = "";
	public static String _t = "";
	/**
	 * Set by _manager_accountready on success and cleared by _unlink_dropbox; _camicon_click
	 * shoots only while it is true.
	 */
	public static boolean _linked = false;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
	public com.lanvaza.dcamera.cameraexclass _camex = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btncounttime = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnsnap = null;
	public anywheresoftware.b4a.objects.Timer _timer1 = null;
	public anywheresoftware.b4a.objects.Timer _timer2 = null;
	public anywheresoftware.b4a.objects.Timer _timer3 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblcountdown = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblsnapno = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _camicon = null;
	public anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _controlpanel = null;
	public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
	public mobi.mindware.admob.interstitial.AdmobInterstitialsAds _mwadinterstitial = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnunlink = null;
	public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader1 = null;
	public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
	public anywheresoftware.b4a.audio.Beeper _beep = null;
	public anywheresoftware.b4a.objects.LabelWrapper _logolabel = null;
	public anywheresoftware.b4a.objects.PanelWrapper _logopanel = null;
	public anywheresoftware.b4a.objects.LabelWrapper _privacylabel = null;
	public anywheresoftware.b4a.objects.Timer _logodisplaytimer = null;
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanvaza.dcamera", "com.lanvaza.dcamera.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		// requestFeature has to be called before setContentView, which follows.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Cleared so nothing reaches the previous instance's BA before afterFirstLayout installs
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, polling for the first layout starts here after 5
        // ms.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Builds the per-instance BA and activity wrapper, runs process globals once and _globals on
	 * every creation, then raises activity_create and activity_resume in that order. The first
	 * mostCurrent check stops a replaced instance from raising events; the second covers an
	 * instance replaced during activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanvaza.dcamera", "com.lanvaza.dcamera.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanvaza.dcamera.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before activity_create, which initializes _tracker on the
        // first run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the event, so activity_create sees true on the first creation of the
		// process.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection, and only on Honeycomb or later, so the
        // menu is rebuilt from menuItems; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items until the menu is built; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // The home button is enabled by reflection only when an
                // activity_actionbarhomeclick handler exists; exceptions, such as one from a
                // missing action bar, are printed and ignored.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Only items flagged addToBar ask to sit in the action bar when there is room.
                    if (bmi.addToBar) {
					android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul so they match the handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; added items never get here, because
    // their own click listeners consume the click.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown after the hook has had its chance to change it.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
 	/**
 	 * Raises eventName + "_click" with the item title as the sender, and always consumes the
 	 * click.
 	 */
 	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Passed to the camera class as the target module in _initializecamera.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Lazily cached subExists results, so each handler lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
            // A null or true result consumes the key; only an explicit false passes it on to the
            // platform.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		// Returns early if afterFirstLayout never ran. Otherwise it dismisses open dialogs, raises
		// activity_pause with the finishing flag, and clears mostCurrent; an instance that is not
		// finishing is kept in previousOne.
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later, and only if the same instance is still in the foreground, so a
     * resume quickly followed by a pause or replacement raises nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the full result; the hook receives only the two codes, not the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates fresh view wrappers on mostCurrent
	 * for each new instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Only the first requested permission is reported.
        Object[] o;
        // An empty permissions array reports "" and false.
        if (permissions.length > 0)
            o = new Object[] {permissions[0], grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        else
            o = new Object[] {"", false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
/**
 * True between onResume and onPause, while mostCurrent is set.
 */
public static boolean isAnyActivityVisible() {
    return main.mostCurrent != null;
}
/**
 * Loads layout "1" and sets the timers: timer1 ticks each second for the countdown, timer2 spaces
 * the shots of a sequence, timer3 clears the status after 8 s, and the logo timer fires after 3 s.
 * On the first creation only, it starts analytics and Dropbox linking and shows the logo. Every
 * creation sends a screen view, places the banner and loads an interstitial.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
mostCurrent._timer1.Initialize(processBA,"timer1",1000);
mostCurrent._timer2.Initialize(processBA,"timer2",_snapinterval*500);
mostCurrent._timer3.Initialize(processBA,"timer3",8000);
mostCurrent._logodisplaytimer.Initialize(processBA,"LogoDisplaytimer",3000);
if (_firsttime) { 
_tracker.Initialize(processBA);
_initdropbox();
mostCurrent._logopanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._logodisplaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_tracker.SendScreenView("D-Camera");
_displayad();
mostCurrent._mwadinterstitial.Initialize(mostCurrent.activityBA,"mwadi","YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
mostCurrent._mwadinterstitial.LoadAd(mostCurrent.activityBA);
return "";
}
/**
 * Back asks for confirmation. Yes finishes the activity and returns false, so runDirectly also
 * calls finish on the back key; No returns true, which consumes the key and keeps the app open.
 * Other keys return false and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _res = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_res = anywheresoftware.b4a.keywords.Common.Msgbox2("Exit Application?","Exit","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
// The interstitial is shown on exit unless the "NoAD" marker file exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"NoAD")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mwadinterstitial.Show(mostCurrent.activityBA);
 };
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 };
};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Releases the camera; _activity_resume opens it again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._camex._release();
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume, including the one raised right after activity_create, so the camera and
// Dropbox linking are set up anew each time.
_initializecamera();
_initdropbox();
return "";
}
/**
 * Handlers for the banner, whose event prefix "Ad" is set in _displayad; they only log.
 */
public static String  _ad_adscreendismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Ad screen dismissed");
return "";
}
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Ad failed: "+_errorcode);
return "";
}
public static String  _ad_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Ad received");
return "";
}
/**
 * Cycles the label and _countvalue together. Matching is on the exact text, so a label that
 * matches none of the choices (switch result -1) leaves both unchanged. Example: "10 Sec" is case
 * 2, which sets "15 Sec" and 15.
 */
public static String  _btncounttime_click() throws Exception{
_clicksound();
switch (BA.switchObjectToInt(mostCurrent._btncounttime.getText(),"3 Sec","5 Sec","10 Sec","15 Sec","20 Sec")) {
case 0: {
mostCurrent._btncounttime.setText("5 Sec");
_countvalue = 5;
 break; }
case 1: {
mostCurrent._btncounttime.setText("10 Sec");
_countvalue = 10;
 break; }
case 2: {
mostCurrent._btncounttime.setText("15 Sec");
_countvalue = 15;
 break; }
case 3: {
mostCurrent._btncounttime.setText("20 Sec");
_countvalue = 20;
 break; }
case 4: {
mostCurrent._btncounttime.setText("3 Sec");
_countvalue = 3;
 break; }
}
;
return "";
}
/**
 * Steps to the next supported color effect with wrap-around. IndexOf gives -1 when the current
 * effect is not listed, so (-1+1) % size picks the first one; with 4 effects and the current at
 * index 3, (3+1) % 4 = 0. The choice takes effect only at _commitparameters. An uninitialized list
 * is treated as no support.
 */
public static String  _btneffect_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _lastindex = 0;
String _effect = "";
_clicksound();
_l = mostCurrent._camex._getsupportedcoloreffects();
if (_l.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Effects not supported.",anywheresoftware.b4a.keywords.Common.False);
 }else {
_lastindex = _l.IndexOf(mostCurrent._camex._getcoloreffect());
_effect = BA.ObjectToString(_l.Get((_lastindex+1)%_l.getSize()));
mostCurrent._camex._setcoloreffect(_effect);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_effect,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camex._commitparameters();
 };
return "";
}
/**
 * Cycles flash modes the same way as _btneffect_click, after logging the first three focus
 * distances.
 */
public static String  _btnflash_click() throws Exception{
float[] _dist = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _lastindex = 0;
String _mode = "";
_clicksound();
_dist = mostCurrent._camex._getfocusdistances();
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_dist[0])+", "+BA.NumberToString(_dist[1])+", "+BA.NumberToString(_dist[2]));
_l = mostCurrent._camex._getsupportedflashmodes();
if (_l.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Flash not supported.",anywheresoftware.b4a.keywords.Common.False);
 }else {
_lastindex = _l.IndexOf(mostCurrent._camex._getflashmode());
_mode = BA.ObjectToString(_l.Get((_lastindex+1)%_l.getSize()));
mostCurrent._camex._setflashmode(_mode);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_mode,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camex._commitparameters();
 };
return "";
}
/**
 * Example with 4 sizes and the current one at index 2: the loop stops at 2, _li becomes 3, and
 * index 3 is chosen; from index 3, _li becomes 4 and 4 % 4 wraps to 0.
 */
public static String  _btnpicturesize_click() throws Exception{
com.lanvaza.dcamera.cameraexclass._camerasize[] _currentsizes = null;
com.lanvaza.dcamera.cameraexclass._camerasize _currentsize = null;
int _li = 0;
com.lanvaza.dcamera.cameraexclass._camerasize _c = null;
_clicksound();
_currentsizes = mostCurrent._camex._getsupportedpicturessizes();
_currentsize = mostCurrent._camex._getpicturesize();
_li = 0;
// Find the current size, then step to the next one, wrapping around.
while (_li<=_currentsizes.length-1 && (_currentsizes[_li].Width!=_currentsize.Width || _currentsizes[_li].Height!=_currentsize.Height)) {
_li = _li+1;
 };
_li = _li+1;
_c = _currentsizes[_li%_currentsizes.length];
mostCurrent._camex._setpicturesize(_c.Width,_c.Height);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.NumberToString(_c.Width)+"x"+BA.NumberToString(_c.Height),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camex._commitparameters();
return "";
}
/**
 * Cycles 1 to 5 snaps the same way _btncounttime_click cycles the countdown.
 */
public static String  _btnsnap_click() throws Exception{
_clicksound();
switch (BA.switchObjectToInt(mostCurrent._btnsnap.getText(),"1 Snap","2 Snap","3 Snap","4 Snap","5 Snap")) {
case 0: {
mostCurrent._btnsnap.setText("2 Snap");
_snaptotal = 2;
 break; }
case 1: {
mostCurrent._btnsnap.setText("3 Snap");
_snaptotal = 3;
 break; }
case 2: {
mostCurrent._btnsnap.setText("4 Snap");
_snaptotal = 4;
 break; }
case 3: {
mostCurrent._btnsnap.setText("5 Snap");
_snaptotal = 5;
 break; }
case 4: {
mostCurrent._btnsnap.setText("1 Snap");
_snaptotal = 1;
 break; }
}
;
return "";
}
public static String  _btnunlink_click() throws Exception{
_clicksound();
_unlink_dropbox();
return "";
}
/**
 * The file name is the date as ddMMyy followed by the time as HHmmss, 12 digits with one-second
 * resolution. Missing folders are created first. The saved file is read back into imageview1 as a
 * preview, then uploaded. The same _fname and _filename are used for both the local file and the
 * upload.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_d = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_t = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_fname = _d+_t;
anywheresoftware.b4a.keywords.Common.Log(_fname);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Pictures")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Pictures");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Pictures/D-Camera")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Pictures/D-Camera");
 };
_filename = "/Pictures/D-Camera/"+_fname+".jpg";
mostCurrent._camex._savepicturetofile(_data,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_filename);
// The preview is restarted so the next shot of a sequence can be taken.
mostCurrent._camex._startpreview();
_phone = new anywheresoftware.b4a.phone.Phone();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// Let the media scanner add the new photo to the gallery.
_intent.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_filename));
_phone.SendBroadcastIntent(_intent.getObject());
mostCurrent._imageview1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_filename).getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Saving photo into dropbox & gallery...",anywheresoftware.b4a.keywords.Common.False);
_upload();
// With _snaptotal 3: the first picture sets _snapno to 1 and keeps timer2 running, the second sets
// it to 2, and the third takes the else branch, shows "3 / 3", resets to 0, stops timer2 and hides
// the label after _wait.
if (_snapno+1<_snaptotal) { 
_snapno = _snapno+1;
mostCurrent._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblsnapno.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblsnapno.setText("Taking Photo "+BA.NumberToString(_snapno)+" / "+BA.NumberToString(_snaptotal));
 }else {
_snapno = _snapno+1;
mostCurrent._lblsnapno.setText("Taking Photo "+BA.NumberToString(_snapno)+" / "+BA.NumberToString(_snaptotal));
_snapno = 0;
mostCurrent._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wait();
mostCurrent._lblsnapno.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Controls and the banner come back, and _wip clears, after every picture, including those in the
// middle of a sequence.
_show_control();
_wip = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * On success it sets continuous autofocus and JPEG quality 90, commits them, then starts the
 * preview. On failure it shows a long toast, and the camera stays unusable until the next
 * _initializecamera.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
if (_success) { 
mostCurrent._camex._setcontinuousautofocus();
mostCurrent._camex._setjpegquality((byte) (90));
mostCurrent._camex._commitparameters();
mostCurrent._camex._startpreview();
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(mostCurrent._camex._getpreviewsize()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Cannot open camera.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _camicon_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("linked: "+BA.ObjectToString(_linked));
anywheresoftware.b4a.keywords.Common.Log("caminit: "+BA.ObjectToString(mostCurrent._camex.IsInitialized()));
// Shooting requires a linked Dropbox account; otherwise the click starts linking. _wip blocks a
// second start while a shot is in progress. timer1 counts down and then takes the picture.
if (_linked==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._camex.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _wip!=anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lblstatus.setText("");
_wip = anywheresoftware.b4a.keywords.Common.True;
_hide_control();
mostCurrent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_link_dropbox();
 };
return "";
}
/**
 * The current camera is released before the other side is opened; _initializecamera then stores
 * the side the camera class actually reports in _front.
 */
public static String  _changecamera_click() throws Exception{
_clicksound();
mostCurrent._camex._release();
_frontcamera = anywheresoftware.b4a.keywords.Common.Not(_frontcamera);
_initializecamera();
return "";
}
/**
 * The beeper is recreated for each click: the previous one is released, then a 50 ms tone at 2500
 * Hz is set up and played.
 */
public static String  _clicksound() throws Exception{
mostCurrent._beep.Release();
mostCurrent._beep.Initialize(50,2500);
mostCurrent._beep.Beep();
return "";
}
/**
 * The banner is initialized and added again on every call, and _show_control calls this after each
 * shot while _hide_control removes it. Example at density 3 on a 1080 px wide screen: 160 dip is
 * 480 px, so x = 540 - 480 = 60 and the 960 px banner leaves 60 px on each side.
 */
public static String  _displayad() throws Exception{
mostCurrent._adview1.Initialize(mostCurrent.activityBA,"Ad","YOUR_ADMOB_BANNER_UNIT_ID");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"NoAD")==anywheresoftware.b4a.keywords.Common.False) { 
// Banner centered horizontally at the bottom of the screen.
mostCurrent._activity.AddView(mostCurrent._adview1.getObject(),(int) (mostCurrent._activity.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent(160)),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(320),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mostCurrent._adview1.LoadAd();
 };
// camicon is placed directly above the banner's place, which is kept free even without the banner.
mostCurrent._camicon.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(50)-mostCurrent._camicon.getHeight());
return "";
}
/**
 * Runs for each new instance before activity_create. It creates new wrappers and a new _manager,
 * and resets the defaults: a 3-second countdown, 1 snap and a snap interval of 2. _linked goes
 * back to false, so the account must be reported ready again.
 */
public static String _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._camex = new com.lanvaza.dcamera.cameraexclass();
mostCurrent._btncounttime = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsnap = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timer1 = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timer2 = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timer3 = new anywheresoftware.b4a.objects.Timer();
_countdown = 0;
_countvalue = 3;
_snaptotal = 1;
_snapinterval = 2;
_snapno = 0;
mostCurrent._lblcountdown = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsnapno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._camicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_wip = anywheresoftware.b4a.keywords.Common.False;
_speechwip = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_mp3 = "";
mostCurrent._controlpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._mwadinterstitial = new mobi.mindware.admob.interstitial.AdmobInterstitialsAds();
_filename = "";
_fname = "";
_d = "";
_t = "";
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnunlink = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._textreader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent._textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
mostCurrent._beep = new anywheresoftware.b4a.audio.Beeper();
_manager = new anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper();
_key = "YOUR_DROPBOX_APP_KEY";
_secret = "YOUR_DROPBOX_APP_SECRET";
_linked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._logolabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._logopanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._privacylabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._logodisplaytimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Removes the banner and hides the controls while a countdown and its shots are under way.
 */
public static String  _hide_control() throws Exception{
_removead();
mostCurrent._controlpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camicon.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _imageview1_click() throws Exception{
return "";
}
/**
 * Initializes the manager with the key and secret under the event prefix "manager" and starts
 * linking; the outcome arrives in _manager_accountready.
 */
public static String  _initdropbox() throws Exception{
_manager.Initialize(_key,_secret,"manager");
_manager.LinkAccount(processBA);
return "";
}
/**
 * Passes panel1 as the preview host, the facing flag, this module and the prefix "Camera1", which
 * matches the camera1_ handlers here.
 */
public static String  _initializecamera() throws Exception{
mostCurrent._camex._initialize(mostCurrent.activityBA,mostCurrent._panel1,_frontcamera,main.getObject(),"Camera1");
_frontcamera = mostCurrent._camex._front;
return "";
}
/**
 * Tapping the countdown cancels it: timer1 stops before its next tick, the controls return and
 * _wip clears, so a new countdown can start.
 */
public static String  _lblcountdown_click() throws Exception{
_clicksound();
_countdown = 0;
mostCurrent._lblcountdown.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_show_control();
_wip = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _lblsnapno_click() throws Exception{
return "";
}
/**
 * Starts linking again without re-initializing the manager; reached when the icon is tapped before
 * the account is ready.
 */
public static String  _link_dropbox() throws Exception{
_manager.LinkAccount(processBA);
return "";
}
/**
 * Hides the logo after 3 s and disables the timer, so it fires once.
 */
public static String  _logodisplaytimer_tick() throws Exception{
mostCurrent._logopanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._logodisplaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * A tap hides the logo early; the logo timer keeps running and only hides it again.
 */
public static String  _logopanel_click() throws Exception{
mostCurrent._logopanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Only success changes state; a failure leaves _linked as it was.
 */
public static String  _manager_accountready(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Account Ready: "+BA.ObjectToString(_success));
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_linked = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Only reports the result, in the log and a toast.
 */
public static String  _manager_downloadcompleted(boolean _success,String _filepath,String _filename) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("DownloadCompleted: "+BA.ObjectToString(_success));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("DownloadCompleted: "+BA.ObjectToString(_success),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _mwadi_adclosed() throws Exception{
// Preload the next interstitial.
mostCurrent._mwadinterstitial.LoadAd(mostCurrent.activityBA);
return "";
}
/**
 * Interstitial handlers use the prefix "mwadi" set in activity_create; these only log.
 */
public static String  _mwadi_adfailedtoload(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("failed to Interstitial AD : "+_error);
return "";
}
public static String  _mwadi_adloaded() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Interstitial AD Loaded");
return "";
}
public static String  _mwadi_adopened() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Interstitial AD Opened");
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
/**
 * The player is re-initialized on each call and rewound to 0, so each sound plays from its start;
 * _mp3 must name an asset file before the call.
 */
public static String  _playnote() throws Exception{
mostCurrent._mp.Initialize();
mostCurrent._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_mp3);
mostCurrent._mp.setPosition(0);
mostCurrent._mp.Play();
return "";
}
/**
 * Stops the player when the sound completes or an interruption ends.
 */
public static String  _pnote_complete() throws Exception{
mostCurrent._mp.Stop();
return "";
}
public static String  _pnote_endinterruption() throws Exception{
mostCurrent._mp.Stop();
return "";
}
/**
 * Opens the privacy policy page through a VIEW intent, in whichever app the system picks.
 */
public static String  _privacylabel_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","http://www.dcamera-apps.example/apps/privacypolicy.html");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_intent.getObject());
return "";
}
/**
 * Runs _process_globals once per process; checked exceptions are wrapped as RuntimeException
 * because this method declares none.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
	_process_globals();

        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Process-wide objects: the analytics tracker, the Dropbox manager and its credentials; the back
 * camera is the default.
 */
public static String  _process_globals() throws Exception{
_frontcamera = anywheresoftware.b4a.keywords.Common.False;
_tracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
_manager = new anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper();
_key = "YOUR_DROPBOX_APP_KEY";
_secret = "YOUR_DROPBOX_APP_SECRET";
return "";
}
public static String  _removead() throws Exception{
mostCurrent._adview1.RemoveView();
return "";
}
/**
 * Reverse of _hide_control; the banner is added again by _displayad.
 */
public static String  _show_control() throws Exception{
_displayad();
mostCurrent._controlpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._camicon.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Only requests the capture, whose data arrives later in _camera1_picturetaken; the shutter sound
 * plays right after the request.
 */
public static String  _takepic() throws Exception{
mostCurrent._camex._takepicture();
_mp3 = "shuttersound.mp3";
_playnote();
return "";
}
/**
 * Example with _countvalue 3: ticks 1 to 3 show 3, 2 and 1 and play their sounds; tick 4 shows 0,
 * plays nothing, reaches 3 + 1, stops timer1 and takes the picture, about 4 s after the tap.
 */
public static String  _timer1_tick() throws Exception{
if (_speechwip!=anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lblcountdown.setVisible(anywheresoftware.b4a.keywords.Common.True);
_countdown = _countdown+1;
mostCurrent._lblcountdown.setText(_countvalue+1-_countdown);
// Each remaining second has its own spoken asset, e.g. "3.mp3".
if (Double.parseDouble(mostCurrent._lblcountdown.getText())>0) { 
_mp3 = mostCurrent._lblcountdown.getText()+".mp3";
_playnote();
 };
if (_countdown==_countvalue+1) { 
_countdown = 0;
mostCurrent._lblcountdown.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_takepic();
 };
 };
return "";
}
/**
 * Each tick takes another shot of the sequence; the timer stays on until _camera1_picturetaken
 * disables it after the last picture.
 */
public static String  _timer2_tick() throws Exception{
_takepic();
return "";
}
/**
 * Clears the upload status 8 s after _upload set it, then disables itself so it fires once.
 */
public static String  _timer3_tick() throws Exception{
mostCurrent._lblstatus.setText("");
mostCurrent._timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Unlinks and clears _linked, so the next icon tap starts linking instead of shooting.
 */
public static String  _unlink_dropbox() throws Exception{
_manager.UnlinkAccount();
_linked = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Dropbox Account Unlinked!",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the upload of the saved file to the account's root folder under the same name; the result
 * is not awaited here. timer3 later clears the status text.
 */
public static String  _upload() throws Exception{
_manager.UploadFile(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_filename,"/",_fname+".jpg");
mostCurrent._lblstatus.setText("Uploading to Dropbox : /App/D-Camera/"+_fname+".jpg");
mostCurrent._timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Used after the last shot of a sequence, so the final count stays on screen before the label is
 * hidden.
 */
public static String  _wait() throws Exception{
long _now = 0L;
// Blocks for about one second while still processing pending events.
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1000;
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_now) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Polls every 5 ms until the layout has a non-zero width, then pins its layout params to the
 * measured size and calls afterFirstLayout once. It stops early if that already happened or no
 * instance is in the foreground.
 */
static class WaitForLayout implements Runnable {
    
	public void run() {
		if (afterFirstLayout || mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
    /**
     * Runs activity_keypress either later, from a posted message, or directly. A null or true
     * result consumes the key; false on back finishes the activity; false on any other key passes
     * it on.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
	        if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
		}
		
    }
}
