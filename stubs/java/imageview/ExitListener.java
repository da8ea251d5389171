/* PictureSelector's OnMagicalViewCallback under the name imageview's pieces use: what a zoom view calls when its exit ends. */
package imageview;

public interface ExitListener {
}
