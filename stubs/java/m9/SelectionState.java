/* Placeholder (issue 8) for the preview's selection state (DispatchClickListener), until the preview issue brings its own: delete it then. */
package m9;

public class SelectionState {
    public boolean autoSelectCurrent;
}
