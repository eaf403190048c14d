/*
 * Lays out a fixed set of named views for the given screen size. After every view is scaled,
 * panel1 is stretched over the whole screen and several views are centred horizontally. The
 * buttons are stacked one under another, and each later placement reads tops and sizes set
 * earlier, so statement order matters.
 */
package com.lanvaza.dcamera.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {

// Positions the views of the layout relative to the screen size.
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The rate is set before scaleAll so that the scaling pass uses it.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Each key must be in the map, or get returns null and this line throws.
views.get("panel1").vw.setLeft((int)((0d / 100 * width) - 0d));
views.get("panel1").vw.setWidth((int)((100d / 100 * width) - ((0d / 100 * width) - 0d)));
views.get("panel1").vw.setTop((int)((0d / 100 * height) - 0d));
views.get("panel1").vw.setHeight((int)((100d / 100 * height) - ((0d / 100 * height) - 0d)));
// Centres horizontally: with width 1000 and a label width of 200, left is 500 - 100 = 400.
views.get("lblstatus").vw.setLeft((int)((50d / 100 * width) - (views.get("lblstatus").vw.getWidth() / 2)));
views.get("lblstatus").vw.setTop((int)((2d / 100 * height)));
views.get("camicon").vw.setLeft((int)((50d / 100 * width) - (views.get("camicon").vw.getWidth() / 2)));
views.get("lblcountdown").vw.setLeft((int)((50d / 100 * width) - (views.get("lblcountdown").vw.getWidth() / 2)));
views.get("lblcountdown").vw.setTop((int)((45d / 100 * height) - (views.get("lblcountdown").vw.getHeight() / 2)));
views.get("lblsnapno").vw.setLeft((int)((50d / 100 * width) - (views.get("lblsnapno").vw.getWidth() / 2)));
views.get("lblsnapno").vw.setTop((int)((50d / 100 * height) - (views.get("lblsnapno").vw.getHeight() / 2)));
views.get("controlpanel").vw.setTop((int)(2d / 100 * height));
// Right-aligns the panel so that its right edge sits at 99% of the width.
views.get("controlpanel").vw.setLeft((int)(99d / 100 * width - views.get("controlpanel").vw.getWidth()));
views.get("btnchangecamera").vw.setTop((int)(0d / 100 * height));
// Top is the previous button's bottom plus a 1% gap: with height 800, a top of 0 and a height of
// 60, this gives 68.
views.get("btneffect").vw.setTop((int)(views.get("btnchangecamera").vw.getTop() + views.get("btnchangecamera").vw.getHeight() + 1d / 100 * height));
views.get("btnflash").vw.setTop((int)(views.get("btneffect").vw.getTop() + views.get("btneffect").vw.getHeight() + 1d / 100 * height));
views.get("btnpicturesize").vw.setTop((int)(views.get("btnflash").vw.getTop() + views.get("btnflash").vw.getHeight() + 1d / 100 * height));
views.get("btnunlink").vw.setTop((int)(views.get("btnpicturesize").vw.getTop() + views.get("btnpicturesize").vw.getHeight() + 1d / 100 * height));
views.get("logolabel").vw.setTop((int)(40d / 100 * height - views.get("logolabel").vw.getHeight() / 2));
views.get("privacylabel").vw.setLeft((int)((50d / 100 * width) - (views.get("privacylabel").vw.getWidth() / 2)));
// camicon's top is not set here, so this aligns privacylabel's bottom with camicon's bottom at
// whatever top it already has.
views.get("privacylabel").vw.setTop((int)(views.get("camicon").vw.getTop() + views.get("camicon").vw.getHeight() - views.get("privacylabel").vw.getHeight()));
}
}
