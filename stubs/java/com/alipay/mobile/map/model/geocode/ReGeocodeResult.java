/* Stand-in for mPaaS's reverse-geocode result (mPaaS map is not served): a parcelable address. */
package com.alipay.mobile.map.model.geocode;

import android.os.Parcel;
import android.os.Parcelable;

public class ReGeocodeResult implements Parcelable {
    public String formattedAddress;

    public static final Creator<ReGeocodeResult> CREATOR = new Creator<ReGeocodeResult>() {
        @Override
        public ReGeocodeResult createFromParcel(Parcel in) {
            ReGeocodeResult result = new ReGeocodeResult();
            result.formattedAddress = in.readString();
            return result;
        }

        @Override
        public ReGeocodeResult[] newArray(int size) {
            return new ReGeocodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formattedAddress);
    }
}
