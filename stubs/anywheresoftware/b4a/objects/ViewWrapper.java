// Replaces the B4A runtime's ViewWrapper: a view's place in its BALayout, and its visibility.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	private BALayout.LayoutParams place() {
		return getObject().getLayoutParams() instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) getObject().getLayoutParams() : null;
	}

	private void moved() {
		getObject().requestLayout();
	}

	public int getLeft() {
		return place() == null ? getObject().getLeft() : place().left;
	}

	public void setLeft(int left) {
		place().left = left;
		moved();
	}

	public int getTop() {
		return place() == null ? getObject().getTop() : place().top;
	}

	public void setTop(int top) {
		place().top = top;
		moved();
	}

	public int getWidth() {
		return place() == null ? getObject().getWidth() : place().width;
	}

	public void setWidth(int width) {
		place().width = width;
		moved();
	}

	public int getHeight() {
		return place() == null ? getObject().getHeight() : place().height;
	}

	public void setHeight(int height) {
		place().height = height;
		moved();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
