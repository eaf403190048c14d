/*
 * Opens one camera, preferring the facing asked for and otherwise the other one. It binds a
 * SurfaceView that fills the given panel as the camera's preview, then raises <event>_Ready with
 * whether a camera opened. All settings go through _parameters, which is read once at open: the
 * getters read it, the setters only edit it, and _commitparameters sends it to the camera.
 * _takepicture hands the JPEG bytes to <event>_PictureTaken. _release frees the camera and removes
 * the preview, and another _initialize is needed before any method that uses the camera.
 */
package com.lanvaza.dcamera;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

/**
 * The camera class module: opens the back or front camera, shows its preview in a panel and reads and
 * writes its parameters. Its events (<eventName>_Ready, <eventName>_PictureTaken) go to the module
 * through the BA that it is given.
 */
public class cameraexclass {
public static class _camerasize {
public int Width;
public int Height;
@Override
public String toString() {
return "[Width=" + Width + ", Height=" + Height + "]";
}
}
private BA ba;
public Object _target = null;
/**
 * Prefix of every event name: _raise appends the suffix, so an event name "cam" gives the sub
 * cam_Ready.
 */
public String _event = "";
public boolean _front = false;
public Camera _cam = null;
public Camera.Parameters _parameters = null;
public SurfaceView _preview = null;
public boolean IsInitialized() {
return _cam != null;
}
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
ba = _ba;
_target = _targetmodule;
_event = _eventname;
_front = _frontcamera;
int _id = _findcamera(_frontcamera);
// Where no camera faces the way asked, the other one is opened.
if (_id < 0) {
_front = !_frontcamera;
_id = _findcamera(_front);
}
// Camera.open throws a RuntimeException when the camera is in use or can't be reached. That is
// treated like having no camera, so _Ready is still raised, with false.
try {
_cam = _id < 0 ? null : Camera.open(_id);
} catch (RuntimeException e) {
_cam = null;
}
if (_cam != null) {
_parameters = _cam.getParameters();
_preview = new SurfaceView(ba.context);
_panel.getObject().addView(_preview, new BALayout.LayoutParams(0, 0, _panel.getWidth(), _panel.getHeight()));
_cam.setPreviewDisplay(_preview.getHolder());
}
_raise("_Ready", _cam != null);
return "";
}
private int _findcamera(boolean _frontcamera) {
Camera.CameraInfo _info = new Camera.CameraInfo();
for (int _i = 0; _i < Camera.getNumberOfCameras(); _i++) {
Camera.getCameraInfo(_i, _info);
// Facing is compared as a boolean, so any camera that isn't front-facing counts as back. With back
// at index 0 and front at index 1, asking for front returns 1 and asking for back returns 0.
if ((_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == _frontcamera) return _i;
}
return -1;
}
private void _raise(String _sub, Object _arg) {
// This object goes as the sender, and _arg as the one parameter of the sub named _event + _sub.
ba.raiseEvent(this, _event + _sub, _arg);
}
public String  _takepicture() throws Exception{
// The third callback gets the JPEG bytes, which are passed unchanged to _PictureTaken. Android
// stops the preview after takePicture, so _startpreview is needed before another shot.
_cam.takePicture(null, null, (_data, _camera) -> _raise("_PictureTaken", _data));
return "";
}
public String  _savepicturetofile(byte[] _data,String _dir,String _filename) throws Exception{
// Creates the file, or overwrites one of that name, with the whole array; the directory must
// already exist.
java.nio.file.Files.write(new java.io.File(_dir, _filename).toPath(), _data);
return "";
}
public String  _startpreview() throws Exception{
_cam.startPreview();
return "";
}
public String  _release() throws Exception{
if (_cam != null) {
_cam.stopPreview();
_cam.release();
_cam = null;
((ViewGroup) _preview.getParent()).removeView(_preview);
}
return "";
}
public String  _commitparameters() throws Exception{
// Sends every change made through the setters to the camera at once; Android throws a
// RuntimeException here when a value is not supported.
_cam.setParameters(_parameters);
return "";
}
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> _modes = _parameters.getSupportedFocusModes();
if (_modes != null && _modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
_parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
}
return "";
}
public String  _setjpegquality(byte _quality) throws Exception{
_parameters.setJpegQuality(_quality);
return "";
}
private _camerasize _tosize(Camera.Size _s) {
_camerasize _c = new _camerasize();
_c.Width = _s.width;
_c.Height = _s.height;
return _c;
}
// A List is left uninitialized when the camera offers no values.
private anywheresoftware.b4a.objects.collections.List _tolist(java.util.List<String> _values) {
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
if (_values != null) _l.setObject(new ArrayList<Object>(_values));
return _l;
}
public _camerasize  _getpreviewsize() throws Exception{
return _tosize(_parameters.getPreviewSize());
}
public anywheresoftware.b4a.objects.collections.List  _getsupportedcoloreffects() throws Exception{
return _tolist(_parameters.getSupportedColorEffects());
}
public String  _getcoloreffect() throws Exception{
return _parameters.getColorEffect();
}
public String  _setcoloreffect(String _effect) throws Exception{
_parameters.setColorEffect(_effect);
return "";
}
public anywheresoftware.b4a.objects.collections.List  _getsupportedflashmodes() throws Exception{
return _tolist(_parameters.getSupportedFlashModes());
}
public String  _getflashmode() throws Exception{
return _parameters.getFlashMode();
}
public String  _setflashmode(String _mode) throws Exception{
_parameters.setFlashMode(_mode);
return "";
}
public float[]  _getfocusdistances() throws Exception{
// Android fills the near, optimal and far distances in metres, and far can be infinite; a camera
// reporting 0.1, 1.2 and Infinity gives those three values.
float[] _d = new float[3];
_parameters.getFocusDistances(_d);
return _d;
}
public _camerasize[]  _getsupportedpicturessizes() throws Exception{
java.util.List<Camera.Size> _sizes = _parameters.getSupportedPictureSizes();
_camerasize[] _r = new _camerasize[_sizes.size()];
for (int _i = 0; _i < _r.length; _i++) _r[_i] = _tosize(_sizes.get(_i));
return _r;
}
public _camerasize  _getpicturesize() throws Exception{
return _tosize(_parameters.getPictureSize());
}
public String  _setpicturesize(int _width,int _height) throws Exception{
_parameters.setPictureSize(_width, _height);
return "";
}
}
