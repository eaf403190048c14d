// Replaces the B4A runtime's PanelWrapper: a panel is a BALayout that holds views.
package anywheresoftware.b4a.objects;

public class PanelWrapper extends ViewWrapper<anywheresoftware.b4a.BALayout> {
}
