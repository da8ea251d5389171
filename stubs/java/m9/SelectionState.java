/* PictureSelector's SelectMainStyle under its R8 name: autoSelectCurrent = isCompleteSelectRelativeTop. */
package m9;

public class SelectionState {
    public boolean autoSelectCurrent;
}
