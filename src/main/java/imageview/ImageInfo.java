/*
 * Parcelable holder of an image's on-screen rectangle as four ints, so it can travel in a Bundle
 * or Intent.
 */
package imageview;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {

    public int left, top, width, height;

    public ImageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order left, top, width, height must match the read order in the Parcel
        // constructor, or values come back in the wrong fields.
        dest.writeInt(this.left);
        dest.writeInt(this.top);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ImageInfo(Parcel in) {
        this.left = in.readInt();
        this.top = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Parcel looks up CREATOR to rebuild instances, and it hands the work to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
