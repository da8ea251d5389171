/*
 * Stand-in for mPaaS's LBSLocation (mPaaS LBS is not served): one location fix. Filled from an Android
 * Location; the address, adcode and encrypted-location fields of AMap's reverse geocoding stay empty here.
 */
package com.alipay.mobile.common.lbs;

import android.location.Location;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class LBSLocation {
    private double latitude, longitude, altitude;
    private float accuracy, bearing;
    private Long locationtime;
    private long localTime;
    private boolean isCache, isReGeocoded, isWifiCompensation, isGetAMapAPP;
    private String adCode, address, aoiname, cellInfo, cellInfokey, city, country, cityAdcode, corseLocation,
            corseLocationkey, district, districtAdcode, encryptLocation, fineLocation, fineLocationkey, province,
            street, wifiLocation, wifiLocationkey;
    private ReGeocodeResult reGeocodeResult;

    public LBSLocation() {
    }

    public LBSLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        locationtime = location.getTime();
        localTime = location.getTime();
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public float getBearing() { return bearing; }
    public Long getLocationtime() { return locationtime; }
    public long getLocalTime() { return localTime; }
    public void setLocalTime(long localTime) { this.localTime = localTime; }
    public boolean isCache() { return isCache; }
    public void setCache(boolean cache) { isCache = cache; }
    public boolean isReGeocoded() { return isReGeocoded; }
    public boolean isWifiCompensation() { return isWifiCompensation; }
    public void setWifiCompensation(boolean wifiCompensation) { isWifiCompensation = wifiCompensation; }
    public boolean getIsGetAMapAPP() { return isGetAMapAPP; }
    public String getAdCode() { return adCode; }
    public String getAddress() { return address; }
    public String getAoiname() { return aoiname; }
    public String getCellInfo() { return cellInfo; }
    public String getCellInfokey() { return cellInfokey; }
    public String getCity() { return city; }
    public String getCountry() { return country; }
    public String getCityAdcode() { return cityAdcode; }
    public String getCorseLocation() { return corseLocation; }
    public String getCorseLocationkey() { return corseLocationkey; }
    public String getDistrict() { return district; }
    public String getDistrictAdcode() { return districtAdcode; }
    public String getEncryptLocation() { return encryptLocation; }
    public String getFineLocation() { return fineLocation; }
    public String getFineLocationkey() { return fineLocationkey; }
    public String getProvince() { return province; }
    public String getStreet() { return street; }
    public String getWifiLocation() { return wifiLocation; }
    public String getWifiLocationkey() { return wifiLocationkey; }
    public ReGeocodeResult getReGeocodeResult() { return reGeocodeResult; }

    @Override
    public String toString() {
        return "LBSLocation{" + latitude + "," + longitude + ",accuracy=" + accuracy + ",isCache=" + isCache + "}";
    }
}
