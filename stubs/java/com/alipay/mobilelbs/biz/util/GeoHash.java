/* Stand-in for the mPaaS LBS bundle's GeoHash (mPaaS LBS is not served): the standard base-32 geohash. */
package com.alipay.mobilelbs.biz.util;

public final class GeoHash {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    public static String encodeLatLon(double latitude, double longitude, int precision) {
        double[] lat = {-90, 90}, lon = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (hash.length() < precision) {
            double[] range = even ? lon : lat;
            double value = even ? longitude : latitude, mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
