/* A PictureSelector dialog's listener (PhotoItemSelectedDialog) under the name DialogCallbackAdapter implements. */
package widget;

public class PickerDialog {
    public interface DialogListener {
    }
}
