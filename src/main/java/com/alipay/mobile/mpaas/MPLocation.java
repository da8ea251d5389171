/*
 * Holds one location fix as a Parcelable value: coordinates, accuracy, bearing, altitude, address
 * parts, area codes, encrypted positioning payloads with their keys, and re-geocoding state.
 * Instances are built in one of two ways. create copies an LBSLocation field by field, while the
 * Parcel constructor, reached through CREATOR, reads back what writeToParcel wrote. writeToParcel
 * and the Parcel constructor share one fixed field order, so adding, removing or moving a field
 * means changing both in step. The class has no setters, so fields are only set in create and in
 * the Parcel constructor.
 */
package com.alipay.mobile.mpaas;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class MPLocation implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size whose slots are all
     * null.
     */
    public static final Creator<MPLocation> CREATOR = new Creator<MPLocation>() {
        public MPLocation createFromParcel(Parcel source) {
            return new MPLocation(source);
        }

        public MPLocation[] newArray(int size) {
            return new MPLocation[size];
        }
    };
    private double latitude;
    private double longitude;
    private String encryptLocation;
    private String country;
    private String province;
    private String city;
    private String district;
    /**
     * create never sets cityCode, so it is null on instances built from an LBSLocation. It only
     * gets a value through the Parcel constructor, but it is still parcelled and printed by
     * toString.
     */
    @Deprecated
    private String cityCode;
    private String adCode;
    private boolean isGetAMapAPP = false;
    /**
     * Each positioning payload here (fine, coarse, Wi-Fi and cell) is paired with the following
     * ...key field. create copies each pair together, and the two parcel methods keep each pair
     * adjacent.
     */
    private String fineLocation;
    private String fineLocationkey;
    private String corseLocation;
    private String corseLocationkey;
    private String wifiLocation;
    private String wifiLocationkey;
    private String cellInfo;
    private String cellInfokey;

    private float accuracy;

    //街道
    private String street;
    //详细地址
    private String address;


    /**
     * Boxed so it can be null. writeToParcel therefore writes a presence byte before the value
     * instead of the long alone.
     */
    private Long locationtime;

    private String aoiname;     //	AOI信息名称

    private String cityAdcode;
    private String districtAdcode;

    //是否为缓存
    private boolean isCache;
    //是否逆地理编码成功
    private boolean isReGeocoded;

    /**
     * Defaults to -1. create does not copy a level, so only instances read from a Parcel can hold
     * another value.
     */
    private int reGeocodeLevel = -1;

    private ReGeocodeResult reGeocodeResult;

    /**
     * Like reGeocodeLevel, isWifiCompensation and localTime are not touched by create. They keep
     * false and 0 unless read from a Parcel.
     */
    private boolean isWifiCompensation = false;

    //此次定位的本地时间
    private long localTime;

    /**
     * 方向
     */
    private float bearing;
    /**
     * 海拔
     */
    private double altitude;

    /**
     * Leaves every field at its default. create uses it before filling fields in.
     */
    public MPLocation() {

    }

    /**
     * Returns null for a null source. Otherwise it copies the source's values one by one.
     * cityCode, reGeocodeLevel, isWifiCompensation and localTime are not copied and stay null, -1,
     * false and 0.
     */
    public static MPLocation create(LBSLocation location) {
        if (location == null) {
            return null;
        }
        MPLocation result = new MPLocation();
        result.accuracy = location.getAccuracy();
        result.adCode = location.getAdCode();
        result.address = location.getAddress();
        result.aoiname = location.getAoiname();
        result.cellInfo = location.getCellInfo();
        result.cellInfokey = location.getCellInfokey();
        result.city = location.getCity();
        result.country = location.getCountry();
        result.cityAdcode = location.getCityAdcode();
        result.corseLocation = location.getCorseLocation();
        result.corseLocationkey = location.getCorseLocationkey();
        result.district = location.getDistrict();
        result.districtAdcode = location.getDistrictAdcode();
        result.encryptLocation = location.getEncryptLocation();
        result.fineLocation = location.getFineLocation();
        result.fineLocationkey = location.getFineLocationkey();
        result.isGetAMapAPP = location.getIsGetAMapAPP();
        result.latitude = location.getLatitude();
        result.locationtime = location.getLocationtime();
        result.longitude = location.getLongitude();
        result.province = location.getProvince();
        result.street = location.getStreet();
        result.wifiLocation = location.getWifiLocation();
        result.wifiLocationkey = location.getWifiLocationkey();
        result.isCache = location.isCache();
        result.isGetAMapAPP = location.getIsGetAMapAPP();
        result.isReGeocoded = location.isReGeocoded();
        result.bearing = location.getBearing();
        result.altitude = location.getAltitude();
        // Assigns the reference, so the returned MPLocation and the source LBSLocation share one
        // ReGeocodeResult object.
        result.reGeocodeResult = location.getReGeocodeResult();


        return result;
    }

    /**
     * 定位精度
    */
    public float getAccuracy() {
        return accuracy;
    }
    /**
     * 行政区域编码
     */
    public String getAdCode() {
        return adCode;
    }


    /**
     * 地址信息描述
     */
    public String getAddress() {
        return address;
    }

    /**
     * 获取AOI信息名称
     */
    public String getAoiname() {
        return aoiname;
    }

    /**
     * 获取cellInfo
     */
    public String getCellInfo() {
        return cellInfo;
    }

    /**
     * 获取cellInfo加密后的密钥
     */
    public String getCellInfokey() {
        return cellInfokey;
    }

    /**
     * 城市
     */
    public String getCity() {
        return city;
    }

    /**
     * 城市编码
     */
    public String getCityAdcode() {
        return cityAdcode;
    }

    /**
     * 获取粗定位信息
     */
    public String getCorseLocation() {
        return corseLocation;
    }

    /**
     * 获取粗定位信息加密后的密钥
     */
    public String getCorseLocationkey() {
        return corseLocationkey;
    }

    /**
     * 国家
     */
    public String getCountry() {
        return country;
    }

    /**
     * 区
     */
    public String getDistrict() {
        return district;
    }

    /**
     * 区编码
     */
    public String getDistrictAdcode() {
        return districtAdcode;
    }

    /**
     * 经纬度加密数据
     */
    public String getEncryptLocation() {
        return encryptLocation;
    }


    /**
     * 获取GPS信息的密钥
     */
    public String getFineLocationkey() {
        return fineLocationkey;
    }

    /**
     * 获取GPS定位信息
     */
    public String getFineLocation() {
        return fineLocation;
    }

    /**
     * 获取纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 获取定位服务返回时间
     */
    public Long getLocationtime() {
        // May be null: create copies the source value as is, and the Parcel constructor sets null
        // when the presence byte is 0.
        return locationtime;
    }

    /**
     * 获取经度信息
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 省份
     */
    public String getProvince() {
        return province;
    }

    /**
     * 获取街道
     */
    public String getStreet() {
        return street;
    }

    /**
     * 获取WIFI定位信息
     */
    public String getWifiLocation() {
        return wifiLocation;
    }

    /**
     * 获取WIFI定位信息加密后的密钥
     */
    public String getWifiLocationkey() {
        return wifiLocationkey;
    }

    /**
     * 获取是否来自高德APP
     */
    public boolean isGetAMapAPP() {
        return isGetAMapAPP;
    }


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MPLocation{");
        sb.append("latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", encryptLocation='").append(encryptLocation).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", district='").append(district).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", adCode='").append(adCode).append('\'');
        sb.append(", isGetAMapAPP=").append(isGetAMapAPP);
        sb.append(", fineLocation='").append(fineLocation).append('\'');
        sb.append(", fineLocationkey='").append(fineLocationkey).append('\'');
        sb.append(", corseLocation='").append(corseLocation).append('\'');
        sb.append(", corseLocationkey='").append(corseLocationkey).append('\'');
        sb.append(", wifiLocation='").append(wifiLocation).append('\'');
        sb.append(", wifiLocationkey='").append(wifiLocationkey).append('\'');
        sb.append(", cellInfo='").append(cellInfo).append('\'');
        sb.append(", cellInfokey='").append(cellInfokey).append('\'');
        sb.append(", accuracy=").append(accuracy);
        sb.append(", street='").append(street).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", locationtime=").append(locationtime);
        sb.append(", aoiname='").append(aoiname).append('\'');
        sb.append(", cityAdcode='").append(cityAdcode).append('\'');
        sb.append(", districtAdcode='").append(districtAdcode).append('\'');
        sb.append(", isCache=").append(isCache);
        sb.append(", isReGeocoded=").append(isReGeocoded);
        sb.append(", reGeocodeLevel=").append(reGeocodeLevel);
        sb.append(", reGeocodeResult=").append(reGeocodeResult);
        sb.append(", isWifiCompensation=").append(isWifiCompensation);
        sb.append(", localTime=").append(localTime);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns 0, declaring that the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: the Parcel constructor must read the same types in
     * the same sequence. A mismatch shifts every later read onto the wrong bytes.
     */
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
        // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isGetAMapAPP ? (byte) 1 : (byte) 0);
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
        // A flag byte says whether a long follows. A null locationtime writes just the byte 0,
        // while a value of 42 writes the byte 1 and then the long 42.
        if (this.locationtime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.locationtime);
        }
        dest.writeString(this.aoiname);
        dest.writeString(this.cityAdcode);
        dest.writeString(this.districtAdcode);
        dest.writeByte(this.isCache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReGeocoded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reGeocodeLevel);
        // writeParcelable records the object's class name before its contents, or a null marker
        // when reGeocodeResult is null. The flags argument is passed through unchanged.
        dest.writeParcelable(this.reGeocodeResult, flags);
        dest.writeByte(this.isWifiCompensation ? (byte) 1 : (byte) 0);
        // localTime, bearing and altitude are written last, so the Parcel constructor must also
        // read them last.
        dest.writeLong(this.localTime);
        dest.writeFloat(this.bearing);
        dest.writeDouble(this.altitude);
    }

    /**
     * Mirrors writeToParcel step by step. Each read consumes exactly what the matching write
     * produced, which is why the order and types must stay identical.
     */
    public MPLocation(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.encryptLocation = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.cityCode = in.readString();
        this.adCode = in.readString();
        this.isGetAMapAPP = in.readByte() != 0;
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
        // Reads the presence flag first. Only a non-zero flag is followed by the long, so reading
        // it unconditionally would misalign all later fields.
        if (in.readByte() == 0) {
            this.locationtime = null;
        } else {
            this.locationtime = in.readLong();
        }
        this.aoiname = in.readString();
        this.cityAdcode = in.readString();
        this.districtAdcode = in.readString();
        this.isCache = in.readByte() != 0;
        this.isReGeocoded = in.readByte() != 0;
        this.reGeocodeLevel = in.readInt();
        // The class loader of ReGeocodeResult is used to resolve the class name that
        // writeParcelable stored ahead of the object.
        this.reGeocodeResult = in.readParcelable(ReGeocodeResult.class.getClassLoader());
        this.isWifiCompensation = in.readByte() != 0;
        this.localTime = in.readLong();
        this.bearing = in.readFloat();
        this.altitude = in.readDouble();
    }

}
