/*
 * ExoPlayer's Timeline under the name app/media gives it: windows (Entry) and periods (Segment) restored from a
 * Bundle, Restored = RemotableTimeline.
 */
package app.media;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemSequence implements BundleConvertible {
    public static String keyForField(int field) {
        return BundleConvertible.keyForField(field);
    }

    /** The Bundles a BundleListRetriever binder hands over, each restored by the creator; none for no binder. */
    public static <T> List<T> fromBundleList(BundleConvertible.Creator<T> creator, IBinder binder) {
        List<T> list = new ArrayList<>();
        if (binder == null) return list;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(0);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Only one transaction is made, from index 0, and any reply code but 1 ends the list.
            // A reply of 2 therefore leaves the rest unfetched, unlike ExoPlayer's
            // BundleListRetriever, which transacts again from the next index until it reads 0.
            while (reply.readInt() == 1) {
                list.add(creator.fromBundle(reply.readBundle(ItemSequence.class.getClassLoader())));
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
        return list;
    }

    public static final class Entry {
        public static final BundleConvertible.Creator<Entry> CREATOR = bundle -> new Entry(bundle);
        public final Bundle values;

        Entry(Bundle values) {
            this.values = values;
        }
    }

    public static final class Segment {
        public static final BundleConvertible.Creator<Segment> CREATOR = bundle -> new Segment(bundle);
        public final Bundle values;

        Segment(Bundle values) {
            this.values = values;
        }
    }

    public static final class Restored extends ItemSequence {
        public final List<Entry> windows;
        public final List<Segment> periods;
        public final int[] shuffledWindowIndices;

        public Restored(List<Entry> windows, List<Segment> periods, int[] shuffledWindowIndices) {
            this.windows = windows;
            this.periods = periods;
            this.shuffledWindowIndices = shuffledWindowIndices;
        }
    }
}
