/* PictureSelector's SelectMainStyle: autoSelectCurrent = isCompleteSelectRelativeTop. */
package app.preview;

public class SelectionState {
    public boolean autoSelectCurrent;
}
