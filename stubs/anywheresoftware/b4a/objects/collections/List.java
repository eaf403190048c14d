// Replaces the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

/**
 * Reads only, unlike B4A's List, which also adds and removes items.
 */
public class List extends anywheresoftware.b4a.AbsObjectWrapper<java.util.List<Object>> {
	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}
}
