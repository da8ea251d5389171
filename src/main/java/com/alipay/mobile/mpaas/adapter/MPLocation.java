/*
 * Holds a snapshot of a location fix (coordinates, administrative names and codes, address text,
 * raw positioning strings and flags) and lets it pass between Android components as a Parcelable.
 * create copies values out of an LBSLocation through its getters, and the object is then read
 * through plain getters. writeToParcel and the Parcel constructor are a pair: they must write and
 * read the same fields in the same order with the same encodings, because a Parcel carries no
 * field names. Both constructors start from the same defaults, so any field a source does not fill
 * keeps them.
 */
package com.alipay.mobile.mpaas.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * No setters exist, so every value comes either from create or from a Parcel.
 */
public class MPLocation implements Parcelable {



    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel hands the
     * Parcel to the Parcel constructor, which must consume fields in writeToParcel's order.
     */
    public static final Creator<MPLocation> CREATOR = new Creator<MPLocation>() {
        public final MPLocation createFromParcel(Parcel source) {
            return new MPLocation(source);
        }

        // Allocates an array of the given length with every slot null, used when a typed
        // MPLocation array is unparceled.
        public final MPLocation[] newArray(int size) {
            return new MPLocation[size];
        }
    };



    private double latitude;
    private double longitude;
    /**
     * Still copied by create and carried through the Parcel, so removing it means changing both
     * parcel methods together.
     */
    @Deprecated
    private String encryptLocation;
    private String country;
    private String province;
    private String city;
    private String district;
    /**
     * create never sets this, so it is null unless the object came from a Parcel whose writer
     * filled it. It still occupies a slot in the parcel layout.
     */
    @Deprecated
    private String cityCode;
    private String adCode;
    private boolean isGetAMapAPP;
    private String fineLocation;
    private String fineLocationkey;
    private String corseLocation;
    private String corseLocationkey;
    private String wifiLocation;
    private String wifiLocationkey;
    private String cellInfo;
    private String cellInfokey;
    private float accuracy;
    private String street;
    private String address;
    /**
     * Boxed so that absence can be represented. Null is parceled as a single 0 byte with no long
     * after it.
     */
    private Long locationtime;
    private String aoiname;
    private String cityAdcode;
    private String districtAdcode;
    private boolean isCache;
    private boolean isReGeocoded;
    /**
     * Set to -1 by both constructors. create does not assign it, so objects built from an
     * LBSLocation report -1.
     */
    private int reGeocodeLevel;
    private ReGeocodeResult reGeocodeResult;
    /**
     * create assigns neither this nor localTime, so after create they stay false and 0. Other
     * values can only arrive through a Parcel.
     */
    private boolean isWifiCompensation;
    private long localTime;
    private float bearing;
    private double altitude;

    /**
     * Returns null for a null input instead of throwing, so callers must null-check the result.
     * Otherwise it builds a default instance and copies field by field from the getters. A getter
     * that returns null leaves a null String or a null locationtime here, which the parcel code
     * can encode.
     */
    public static MPLocation create(LBSLocation lbsLocation) {
        if (null == lbsLocation) {
            return null;
        }
        MPLocation mpLocation = new MPLocation();
        mpLocation.accuracy = lbsLocation.getAccuracy();
        mpLocation.adCode = lbsLocation.getAdCode();
        mpLocation.address = lbsLocation.getAddress();
        mpLocation.aoiname = lbsLocation.getAoiname();
        mpLocation.cellInfo = lbsLocation.getCellInfo();
        mpLocation.cellInfokey = lbsLocation.getCellInfokey();
        mpLocation.city = lbsLocation.getCity();
        mpLocation.country = lbsLocation.getCountry();
        mpLocation.cityAdcode = lbsLocation.getCityAdcode();
        mpLocation.corseLocation = lbsLocation.getCorseLocation();
        mpLocation.corseLocationkey = lbsLocation.getCorseLocationkey();
        mpLocation.district = lbsLocation.getDistrict();
        mpLocation.districtAdcode = lbsLocation.getDistrictAdcode();
        mpLocation.encryptLocation = lbsLocation.getEncryptLocation();
        mpLocation.fineLocation = lbsLocation.getFineLocation();
        mpLocation.fineLocationkey = lbsLocation.getFineLocationkey();
        mpLocation.isGetAMapAPP = lbsLocation.getIsGetAMapAPP();
        mpLocation.latitude = lbsLocation.getLatitude();
        mpLocation.locationtime = lbsLocation.getLocationtime();
        mpLocation.longitude = lbsLocation.getLongitude();
        mpLocation.province = lbsLocation.getProvince();
        mpLocation.street = lbsLocation.getStreet();
        mpLocation.wifiLocation = lbsLocation.getWifiLocation();
        mpLocation.wifiLocationkey = lbsLocation.getWifiLocationkey();

        mpLocation.isCache = lbsLocation.isCache();
        mpLocation.isGetAMapAPP = lbsLocation.getIsGetAMapAPP();
        mpLocation.isReGeocoded = lbsLocation.isReGeocoded();


        mpLocation.bearing = lbsLocation.getBearing();
        mpLocation.altitude = lbsLocation.getAltitude();
        // This value is later written with writeParcelable, so it is either null or a Parcelable
        // ReGeocodeResult.
        mpLocation.reGeocodeResult = lbsLocation.getReGeocodeResult();

        return mpLocation;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAoiname() {
        return this.aoiname;
    }

    public String getCellInfo() {
        return this.cellInfo;
    }

    public String getCellInfokey() {
        return this.cellInfokey;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityAdcode() {
        return this.cityAdcode;
    }

    public String getCorseLocation() {
        return this.corseLocation;
    }

    public String getCorseLocationkey() {
        return this.corseLocationkey;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getDistrictAdcode() {
        return this.districtAdcode;
    }

    public String getEncryptLocation() {
        return this.encryptLocation;
    }

    public String getFineLocation() {
        return this.fineLocation;
    }

    public String getFineLocationkey() {
        return this.fineLocationkey;
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Returns null when no time was recorded. Unboxing the result into a long without a check
     * throws NullPointerException.
     */
    public Long getLocationtime() {
        return this.locationtime;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getProvince() {
        return this.province;
    }

    public String getStreet() {
        return this.street;
    }

    public String getWifiLocation() {
        return this.wifiLocation;
    }

    public String getWifiLocationkey() {
        return this.wifiLocationkey;
    }

    public boolean isGetAMapAPP() {
        return this.isGetAMapAPP;
    }

    /**
     * Builds a one-line debug string of most fields. String values are wrapped in single quotes,
     * so a null String shows as 'null'. cityCode and several flags have no getters, so they are
     * read directly.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer("MPLocation{");
        sb.append("latitude=").append(this.getLatitude())
                .append(", longitude=").append(this.getLongitude())
                .append(", encryptLocation='").append(this.getEncryptLocation()).append('\'')
                .append(", country='").append(this.getCountry()).append('\'')
                .append(", province='").append(this.getProvince()).append('\'')
                .append(", city='").append(this.getCity()).append('\'')
                .append(", district='").append(this.getDistrict()).append('\'')
                .append(", cityCode='").append(this.cityCode).append('\'')
                .append(", adCode='").append(this.getAdCode()).append('\'')
                .append(", isGetAMapAPP=").append(this.isGetAMapAPP())
                .append(", fineLocation='").append(this.getFineLocation()).append('\'')
                .append(", fineLocationkey='").append(this.getFineLocationkey()).append('\'')
                .append(", corseLocation='").append(this.getCorseLocation()).append('\'')
                .append(", corseLocationkey='").append(this.getCorseLocationkey()).append('\'')
                .append(", wifiLocation='").append(this.getWifiLocation()).append('\'')
                .append(", wifiLocationkey='").append(this.getWifiLocationkey()).append('\'')
                .append(", cellInfo='").append(this.getCellInfo()).append('\'')
                .append(", cellInfokey='").append(this.getCellInfokey()).append('\'')
                .append(", accuracy=").append(this.getAccuracy())
                .append(", street='").append(this.getStreet()).append('\'')
                .append(", address='").append(this.getAddress()).append('\'')
                .append(", locationtime=").append(this.getLocationtime())
                .append(", aoiname='").append(this.getAoiname()).append('\'')
                .append(", cityAdcode='").append(this.getCityAdcode()).append('\'')
                .append(", districtAdcode='").append(this.getDistrictAdcode()).append('\'')
                .append(", isCache=").append(this.isCache)
                .append(", isReGeocoded=").append(this.isReGeocoded)
                .append(", reGeocodeLevel=").append(this.reGeocodeLevel)
                .append(", reGeocodeResult=").append(this.reGeocodeResult)
                .append(", isWifiCompensation=").append(this.isWifiCompensation)
                .append(", localTime=").append(this.localTime)
        .append('}');
        return sb.toString();
    }

    /**
     * Booleans go out as one byte, 1 for true and 0 for false. locationtime goes out as a presence
     * byte followed by a long only when it is non-null. For example, a null locationtime writes
     * byte 0 and moves straight on to aoiname, while a value of 1000 writes byte 1 and then the
     * long 1000. Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.encryptLocation);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.cityCode);
        dest.writeString(this.adCode);
        dest.writeByte(isGetAMapAPP ? (byte) 1 : (byte) 0);
        dest.writeString(this.fineLocation);
        dest.writeString(this.fineLocationkey);
        dest.writeString(this.corseLocation);
        dest.writeString(this.corseLocationkey);
        dest.writeString(this.wifiLocation);
        dest.writeString(this.wifiLocationkey);
        dest.writeString(this.cellInfo);
        dest.writeString(this.cellInfokey);
        dest.writeFloat(this.accuracy);
        dest.writeString(this.street);
        dest.writeString(this.address);
        if (this.locationtime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.locationtime);
        }
        dest.writeString(this.aoiname);
        dest.writeString(this.cityAdcode);
        dest.writeString(this.districtAdcode);
        dest.writeByte(isCache ? (byte) 1 : (byte) 0);
        dest.writeByte(isReGeocoded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reGeocodeLevel);
        // Parcel.writeParcelable records the class name before the object's own data, so the
        // reader needs a class loader that can find ReGeocodeResult. A null reference is also
        // allowed.
        dest.writeParcelable(this.reGeocodeResult, flags);
        dest.writeByte(isWifiCompensation ? (byte) 1 : (byte) 0);
        dest.writeLong(this.localTime);
        dest.writeFloat(this.bearing);
        dest.writeDouble(this.altitude);
    }

    /**
     * Returns 0 because no file descriptors are flattened into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * These defaults are shared with the Parcel constructor: reGeocodeLevel is -1 and both
     * booleans are false. Every other field keeps its Java default of 0, false or null.
     */
    public MPLocation() {
        isGetAMapAPP = false;
        reGeocodeLevel = -1;
        isWifiCompensation = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch shifts every later
     * read and produces wrong values or a failure. The defaults set first are overwritten by the
     * reads below.
     */
    public MPLocation(Parcel in) {
        isGetAMapAPP = false;
        reGeocodeLevel = -1;
        isWifiCompensation = false;

        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.encryptLocation = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.cityCode = in.readString();
        this.adCode = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 writer.
        this.isGetAMapAPP = in.readByte() != (byte) 0;
        this.fineLocation = in.readString();
        this.fineLocationkey = in.readString();
        this.corseLocation = in.readString();
        this.corseLocationkey = in.readString();
        this.wifiLocation = in.readString();
        this.wifiLocationkey = in.readString();
        this.cellInfo = in.readString();
        this.cellInfokey = in.readString();
        this.accuracy = in.readFloat();
        this.street = in.readString();
        this.address = in.readString();
        // A 0 presence byte means locationtime was null. Anything else means a long follows.
        if (in.readByte() == (byte) 0) {
            this.locationtime = null;
        } else {
            this.locationtime = in.readLong();
        }
        this.aoiname = in.readString();
        this.cityAdcode = in.readString();
        this.districtAdcode = in.readString();
        this.isCache = in.readByte() != (byte) 0;
        this.isReGeocoded = in.readByte() != (byte) 0;
        this.reGeocodeLevel = in.readInt();
        // Passes ReGeocodeResult's own class loader so the nested object's class can be found when
        // the Parcel is read.
        this.reGeocodeResult = in.readParcelable(ReGeocodeResult.class.getClassLoader());
        this.isWifiCompensation = in.readByte() != (byte) 0;
        this.localTime = in.readLong();
        this.bearing = in.readFloat();
        this.altitude = in.readDouble();
    }


}
