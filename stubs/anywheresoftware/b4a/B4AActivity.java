// Replaces the B4A runtime's B4AActivity: the type of an activity module.
package anywheresoftware.b4a;

public interface B4AActivity {
}
