/*
 * Reads location switches and tuning values from the remote config service and turns each raw
 * string into a typed value, falling back to a fixed default. Every reader goes through
 * getSwitchValueFromConfigService. It consults TianyanLoggingStatus only when a micro application
 * context exists and the process is the main or lite one; otherwise it yields the default. The
 * one-argument form defaults to an empty string, so callers treat an absent key, a wrong process
 * and a failed read alike. Numeric readers fall back on empty or unparsable text, and several turn
 * configured seconds into milliseconds. List readers split comma-separated biz types, or
 * "switch|list" values, and match whole entries.
 */
package com.alipay.mobilelbs.biz.util;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

import java.util.concurrent.TimeUnit;

/**
 * 所有与灰度配置相关的类
 */
public class LBSSwitchConfig {

    /**
     * Log tag shared by every trace log in this class.
     */
    public static final String TAG = "LBSSwitchConfig";

    /** 是否开启 Fl 底层缓存策略开关 key **/
    public static final String LOCATION_CACHE_TO_SP = "location_cache_to_sp";

    /**
     * Config key whose value is in seconds; getConfigLocationValidTime turns it into milliseconds.
     */
    public static final String LBSLOCATION_VALID_TIME = "lbslocation_valid_time";

    /**
     * Read by getConfigRegeoCacheToSp, where 1 means closed and absent means open.
     */
    public static final String REGEOCODE_CACHE_TO_SP = "regeocode_cache_to_sp";

    /**
     * Read by getConfigRegeoCacheSize, with REGEO_CACHE_SIZE as the fallback.
     */
    public static final String REGEOCODE_CACHE_SIZE = "regeocode_cache_size";

    /**
     * Its value becomes the suffix after "#" in keys built by
     * getRegeoKeyByRegeoVersionAndLatLonPoint.
     */
    public static final String REGEOCODE_CACHE_VERSION = "regeocode_cache_version";

    /** 定位结果广播**/
    public static final String CONFIG_KEY_LOCATION_BROADCAST = "location_broadcast_key";

    /**
     * Read by getConfigCityChangeBroadcast, and only the value 1 turns the city change broadcast
     * on.
     */
    private static final String CONFIG_KEY_LOCATION_CITY_CHANGE_BROADCAST = "location_city_change_broadcast";

    /**
     * 定位中心的上传策略
     */
    public static final String CONFIG_KEY_UPLOAD_LOCATION_SWITCH = "locate_upload_switch";

    /**
     * Value is in seconds and is multiplied by 1000 in getConfigUploadLocationTime.
     */
    public static final String CONFIG_KEY_UPLOAD_LOCATION_KEY = "locate_upload_time";

    /**
     * Value is a comma-separated list of "bizType|seconds" pairs, parsed by
     * getContinueIntervalTime.
     */
    public static final String CONTINUE_LOCATION_LIMIT_KEY = "continue_location_limit_key";

    /**
     * Value is in seconds, multiplied by 1000 in getConfigUploadLocationTimeOut.
     */
    private static final String CONFIG_UPLOAD_LOCATION_TIMEOUT = "config_upload_location_timeout";

    /**
     * Value is in seconds; when absent, getConfigOfContinueLocationRecordIntervalTime uses 60
     * seconds.
     */
    private static final String CONFIG_KEY_CONTINUELOCATION_RECORD_INTERVAL_TIME = "continuelocation_record_interval_time";

    /**
     * Values of the location_broadcast_key config: an absent or unparsable value reads as 0, so
     * the broadcast is kept by default.
     */
    public static final int CONFIG_KEY_KEEP_LOCATION_BROADCAST = 0;

    public static final int CONFIG_KEY_CANCEL_LOCATION_BROADCAST = 1;

    /**
     * Returned as a raw string by getLBS_WIFI_LOCATION_SWITCH, which does no parsing.
     */
    public static final String LBS_WIFI_LOCATION_SWITCH = "android_wifi_location_close";

    /**
     * Comma-separated biz type list, matched by exact entry in isBizTypeInConfigList.
     */
    public static final String CONFIG_KEY_TIMEOUT_BIZTYPE_WHITELIST = "timeout_param_biztype_whitelist";

    /**
     * Comma-separated biz type list, matched by exact entry in isBizTypeInConfigList.
     */
    public static final String CONFIG_KEY_CACHETIME_BIZTYPE_WHITELIST = "cachetime_param_biztype_whitelist";

    /**
     * Already in milliseconds (600000) and returned as is, while a configured value is in seconds
     * and gets scaled.
     */
    private static final long CONFIG_KEY_UPLOAD_LOCATION_TIME = 10 * 60 * 1000L;

    private static final long LOCATION_VALID_TIME = 3600; // 单位：秒

    /**
     * Fallback version suffix for geo keys when the config value is empty.
     */
    private static String REGEO_CACHE_VERSION = "1.0";

    /**
     * Fallback cache size used when the config value is empty or unparsable.
     */
    private static final int REGEO_CACHE_SIZE = 100;

    /**
     * Comma-separated biz type list checked by isInCONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE.
     */
    public static final String CONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE = "locate_blacklist_biztype";

    /**
     * Comma-separated biz type list checked by isInCONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE.
     */
    public static final String CONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE = "locate_special_whitelist_biztype";

    /**
     * Integer switch read through getSwitchValueFromConfig; only 1 turns it on.
     */
    public static final String CONFIG_KEY_POI_SEARCH_ALL_WITH_RPC = "poi_search_all_with_rpc";

    /**
     * Integer switch read through getSwitchValueFromConfig; only 1 turns it on.
     */
    public static final String CONFIG_KEY_GETLASTKNOWN_LOCATION_SWITCH = "getlastknown_location_log_switch";

    public static final String CONFIG_KEY_REQUEST_WITH_PROXY = "locate_with_netproxy";

    /**
     * Comma-separated biz type list checked by isCONFIG_KEY_REQUEST_RULE_VERIFY_KEY.
     */
    public static final String CONFIG_KEY_REQUEST_RULE_VERIFY_KEY = "locate_requestrule_verify_key";
    /**
     * Comma-separated biz type list checked by isCONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH.
     */
    public static final String CONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH = "check_location_permission_switch";

    /**
     * Value is in seconds and is multiplied by 1000 in getConfigStartUpUploadTime.
     */
    private static final String CONFIG_STARTUP_UPLOAD_TIME_KEY = "configStartUpUploadTime";

    /**
     * Because an absent value parses as 0, the location cache counts as open unless the config
     * says exactly 1.
     */
    public static final int LOCATION_CACHE_TO_SP_OPEN = 0;

    public static final int LOCATION_CACHE_TO_SP_CLOSE = 1;

    /**
     * As with the location cache, absent or unparsable config reads as 0, which is open.
     */
    public static final int REGEOCODE_CACHE_TO_SP_OPEN = 0;

    public static final int REGEOCODE_CACHE_TO_SP_CLOSE = 1;

    /**
     * Values compared with getSwitchValueFromConfig results; its fallback 0 equals CLOSE, so an
     * absent switch is off.
     */
    public static final int CONFIG_KEY_SWITCH_CLOSE = 0;

    public static final int CONFIG_KEY_SWITCH_OPEN = 1;

    public static final String CONFIG_KEY_LOCATION_WITH_GPS_WHEN_LOCATE_FAILED = "locate_with_gps_when_location_failed"; // 定位失败之后使用gps定位的权限

    public static final String CONFIG_KEY_LOCATION_WIFI_AND_GPS = "locate_with_wifi_and_gps"; // 可同时使用wifi和gps定位

    /**
     * Comma-separated biz type list checked by isCONFIG_KEY_LOCATION_AUTHGUIDE_KEY.
     */
    public static final String CONFIG_KEY_LOCATION_AUTHGUIDE_KEY = "locate_authguide_biztype_list";

    /**
     * Value has the form "switch|list"; isCONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY checks only the
     * switch part.
     */
    public static final String CONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY = "locate_authguide_later_biztype_list";

    /**
     * Entries have the form "bizType:part:part", separated by commas, and are parsed by
     * getAuthGuideConfigValue.
     */
    public static final String CONFIG_KEY_LOCATION_AUTHGUIDE_IN_INVALIDROM = "locate_in_invalidrom_key";

    /**
     * Integer switch; an absent value reads 0, which isCONFIG_KEY_LOCATION_BLOCK_FOR_SCANClose
     * reports as closed.
     */
    public static final String CONFIG_KEY_LOCATION_BLOCK_FOR_SCAN = "location_block_for_scan";

    /**
     * Unlike the other switches, its fallback is CONFIG_KEY_ENCRYPT_CLOSE, so encryption counts as
     * off when the key is absent.
     */
    public static final String CONFIG_KEY_ENCRYPT_KEY = "encrypt_switch_key";

    /** 加密开关开启时对应于配置的值 **/
    public static final int CONFIG_KEY_ENCRYPT_OPEN = 0;

    /** 加密开关关闭时对应于配置的值 **/
    public static final int CONFIG_KEY_ENCRYPT_CLOSE = 1;

    /**
     * Config key name constant; no method in this class reads it.
     */
    public static final String CONFIG_KEY_NEED_RESIDENT_LOCATION = "need_resident_location_compensation";

    private static final long CONFIG_KEY_START_UP_UPLOAD_LOCATION_TIME = 10 * 60 * 1000L; // 启动10min后定位

    private static final long CONFIG_UPLOAD_LOCATION_TIMEOUT_TIME = 3 * 60 * 1000L; // 3分钟

    /**
     * get the geo key
     */
    public static String getRegeoKeyByRegeoVersionAndLatLonPoint(double latitude, double longitude, int latLonAccuracy) {
        // The version is read on every call, so a changed config version gives a different key for
        // the same point.
        String regeoCing = LBSSwitchConfig.getSwitchValueFromConfigService(LBSSwitchConfig.REGEOCODE_CACHE_VERSION);
        LoggerFactory.getTraceLogger().info(TAG, "getRegeoKeyByRegeoVersionAndLatLonPoint, reVersion=" + regeoCing + ", lat=" + latitude + ", lon=" + longitude);
        return getKeyFromLatLonPoint(latitude, longitude, latLonAccuracy, TextUtils.isEmpty(regeoCing) ? REGEO_CACHE_VERSION : regeoCing);
    }

    private static String getKeyFromLatLonPoint(double latitude, double longitude, int latLonAccuracy, String regeoCodingVersion) {
        // Length passed to GeoHash.encodeLatLon: accuracy 6 or less (including 0 or negatives)
        // gives 8, and for example 7 gives 10.
        int precise = 10;
        try {
            if (latLonAccuracy <= 6) {
                precise = 8;
            }
            // The key has the form "<encoded>#<version>", for example ending in "#1.0" when no
            // version is configured.
            return GeoHash.encodeLatLon(latitude, longitude, precise) + "#" + regeoCodingVersion;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "getKeyFromLatLonPoint, error, t.message=" + t.getMessage());
            // Any Throwable from encoding gives callers an empty key rather than an exception.
            return "";
        }
    }

    /** 是否开启 locationclient 底层缓存策略**/
    private static int getConfigLocationCacheToSp() {
        String state = getSwitchValueFromConfigService(LOCATION_CACHE_TO_SP);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigLocationCacheToSp, state=" + state);
        // An absent or unparsable value stays 0, which is LOCATION_CACHE_TO_SP_OPEN.
        int status = 0;
        if (!TextUtils.isEmpty(state)) {
            try {
                status = Integer.parseInt(state);
            } catch (Exception e) {
                status = 0;
                LoggerFactory.getTraceLogger().error(TAG, "getConfigLocationCacheToSp, e.getMessage=" + e.getMessage());
            }
        }
        return status;
    }

    public static boolean isConfigLocationCacheToSpClose() {
        // Only exactly 1 counts as closed; "2" or "abc" both give false.
        int locationCacheToSp = getConfigLocationCacheToSp();
        return locationCacheToSp == LOCATION_CACHE_TO_SP_CLOSE;
    }

    public static int getConfigRegeoCacheToSp() {
        String state = getSwitchValueFromConfigService(REGEOCODE_CACHE_TO_SP);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigRegeoCacheToSp, state=" + state);
        // An absent or unparsable value stays 0, which is REGEOCODE_CACHE_TO_SP_OPEN; other
        // numbers are returned raw.
        int status = 0;
        if (!TextUtils.isEmpty(state)) {
            try {
                status = Integer.parseInt(state);
            } catch (Exception e) {
                status = 0;
                LoggerFactory.getTraceLogger().error(TAG, "getConfigRegeoCacheToSp, e.getMessage=" + e.getMessage());
            }
        }
        return status;
    }

    public static boolean isConfigRegeoCacheToSpClosed() {
        int status = getConfigRegeoCacheToSp();
        // Only exactly 1 counts as closed.
        return status == REGEOCODE_CACHE_TO_SP_CLOSE;
    }

    /**
     * 地图定位进行加密
     * @return true: 关闭加密
     */
    public static boolean isEncryptLocationClose() {
        // True when the key is empty, unparsable or "1"; only "0" or another number gives false.
        int value = getEncryptLocationFlag();
        return value == CONFIG_KEY_ENCRYPT_CLOSE;
    }

    private static int getEncryptLocationFlag() {
        String state = getSwitchValueFromConfigService(CONFIG_KEY_ENCRYPT_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getGpsSwitchPermissionCheckFlag, state=" + state);
        // The default is CLOSE, not 0, so a missing key keeps encryption off.
        int status = CONFIG_KEY_ENCRYPT_CLOSE;
        if (!TextUtils.isEmpty(state)) {
            try {
                status = Integer.parseInt(state);
            } catch (Exception e) {
                status = CONFIG_KEY_ENCRYPT_CLOSE;
                LoggerFactory.getTraceLogger().error(TAG, "getGpsSwitchPermissionCheckFlag, e.getMessage=" + e.getMessage());
            }
        }
        return status;
    }

    /** get lbs location valid time **/
    public static long getConfigLocationValidTime() {
        String configLocationValidTime = getSwitchValueFromConfigService(LBSLOCATION_VALID_TIME);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigLocationValidTime, str=" + configLocationValidTime);
        // The default of 3600 seconds becomes 3,600,000 ms.
        long mClosedTimeout = TimeUnit.SECONDS.toMillis(LOCATION_VALID_TIME);
        if (!TextUtils.isEmpty(configLocationValidTime)) {
            try {
                // The configured value is seconds, so "120" becomes 120000 ms.
                mClosedTimeout = Long.parseLong(configLocationValidTime);
                mClosedTimeout = TimeUnit.SECONDS.toMillis(mClosedTimeout);
            } catch (Exception e) {
                // Parse failure restores the 3600-second default in milliseconds.
                mClosedTimeout = TimeUnit.SECONDS.toMillis(LOCATION_VALID_TIME);
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
            }
        }
        return mClosedTimeout;
    }

    /** get regeocodecache size **/
    public static int getConfigRegeoCacheSize() {
        String configRegeoCacheSize = getSwitchValueFromConfigService(REGEOCODE_CACHE_SIZE);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigRegeoCacheSize, cacheSize=" + configRegeoCacheSize);
        // A parsed value is returned unchanged, with no bounds applied, so "0" or "-5" is passed
        // through.
        int size = REGEO_CACHE_SIZE;
        if (!TextUtils.isEmpty(configRegeoCacheSize)) {
            try {
                size = Integer.parseInt(configRegeoCacheSize);
            } catch (Exception e) {
                size = REGEO_CACHE_SIZE;
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
            }
        }
        return size;
    }

    public static int getConfigLocationBroadcast() {
        String configLocationBroadcast = getSwitchValueFromConfigService(CONFIG_KEY_LOCATION_BROADCAST);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigLocationBroadcast, str=" + configLocationBroadcast);
        // An absent or unparsable value gives 0, which equals CONFIG_KEY_KEEP_LOCATION_BROADCAST.
        int status = 0;
        if (!TextUtils.isEmpty(configLocationBroadcast)) {
            try {
                status = Integer.parseInt(configLocationBroadcast);
            } catch (Exception e) {
                status = 0;
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
            }
        }
        return status;
    }

    public static boolean isCONFIG_KEY_KEEP_LOCATION_BROADCAST() {
        // True for 0, including an absent key; "1" cancels, and any other number also gives false.
        return getConfigLocationBroadcast() == CONFIG_KEY_KEEP_LOCATION_BROADCAST;
    }

    private static int getConfigCityChangeBroadcast() {
        String str = getSwitchValueFromConfigService(CONFIG_KEY_LOCATION_CITY_CHANGE_BROADCAST);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigCityChangeBroadcast, str=" + str);
        // An absent or unparsable value reads as 0, which leaves the city change broadcast off.
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
                return 0;
            }
        }
    }

    public static boolean isConfigCityChangeBroadcastEnabled() {
        // Only exactly 1 enables it.
        return getConfigCityChangeBroadcast() == 1;
    }

    public static boolean isCONFIG_KEY_UPLOAD_LOCATION_SWITCH() {
        // An absent value reads as 0 through getSwitchValueFromConfig, so upload stays off unless
        // the config says 1.
        int configUploadLocationSwitch = getSwitchValueFromConfig(CONFIG_KEY_UPLOAD_LOCATION_SWITCH);
        return configUploadLocationSwitch == CONFIG_KEY_SWITCH_OPEN;
    }

    public static String getLBS_WIFI_LOCATION_SWITCH() {
        // The raw string is returned, "" when absent, and interpretation is left to the caller.
        return getSwitchValueFromConfigService(LBS_WIFI_LOCATION_SWITCH);
    }

    /** 获取上报时间间隔 **/
    public static long getConfigUploadLocationTime() {
        String str = getSwitchValueFromConfigService(CONFIG_KEY_UPLOAD_LOCATION_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigUploadLocationTime, str=" + str);
        // The default is already in milliseconds; only a parsed config value is scaled, for
        // example "300" becomes 300000 ms.
        long mUploadLocationTime = CONFIG_KEY_UPLOAD_LOCATION_TIME;
        if (TextUtils.isEmpty(str)) {
            return mUploadLocationTime;
        } else {
            try {
                mUploadLocationTime = Long.parseLong(str);
            } catch (Exception e) {
                // Parse failure returns the millisecond default directly, skipping the
                // seconds-to-milliseconds step.
                LoggerFactory.getTraceLogger().error(TAG, "getConfigUploadLocationTime,e=" + e.getMessage());
                return CONFIG_KEY_UPLOAD_LOCATION_TIME;
            }
            // 配置值单位为秒
            mUploadLocationTime = mUploadLocationTime * 1000L;
            return mUploadLocationTime;
        }
    }

    /** 获取上报超时的时间间隔 **/
    public static long getConfigUploadLocationTimeOut() {
        String str = getSwitchValueFromConfigService(CONFIG_UPLOAD_LOCATION_TIMEOUT);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigUploadLocationTimeOut, str=" + str);
        // The default 180000 ms (3 minutes) is returned unscaled; a configured "60" becomes 60000
        // ms.
        long mUploadLocationTimeOut = CONFIG_UPLOAD_LOCATION_TIMEOUT_TIME;
        if (TextUtils.isEmpty(str)) {
            return mUploadLocationTimeOut;
        } else {
            try {
                mUploadLocationTimeOut = Long.parseLong(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigUploadLocationTime,e=" + e.getMessage());
                return CONFIG_UPLOAD_LOCATION_TIMEOUT_TIME;
            }
            // 配置值单位为秒
            mUploadLocationTimeOut = mUploadLocationTimeOut * 1000L;
            return mUploadLocationTimeOut;

        }
    }

    /**
     * 获取可触发下次定位的间隔时间
     */
    public static long getContinueIntervalTime(String bizType) {
        // An empty or null biz type returns the -1 marker before config is read.
        if (TextUtils.isEmpty(bizType)) {
            LoggerFactory.getTraceLogger().info(TAG, "getContinueIntervalTime, bizType=" + bizType);
            return -1;
        }

        String switchValue = LBSSwitchConfig.getSwitchValueFromConfigService(CONTINUE_LOCATION_LIMIT_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getContinueIntervalTime, bizType=" + bizType + ",switchValue=" + switchValue);
        // No configured list also gives -1.
        if (TextUtils.isEmpty(switchValue)) {
            return -1;
        }

        long limitSecond = -1;
        // The config value is a comma-separated list of "bizType|seconds" pairs. For "a|30,b|60"
        // with bizType "b", the text after ",b|" (a comma is put before the list) is cut at the
        // next comma, giving "60", which becomes 60000 ms; "ab|30" is not taken for "b".
        if (switchValue.contains(bizType)) {
            String searchKey = "," + bizType + "|";
            try {
                switchValue = "," + switchValue;
                // If ",bizType|" is absent, indexOf gives -1 and the cut starts one character
                // early, so the parse fails. For example ",ab|30" with ",b|" leaves "b|30",
                // parseLong throws, and -1 is returned.
                switchValue = switchValue.substring(switchValue.indexOf(searchKey) + searchKey.length());
                int end = switchValue.indexOf(",");
                if (end != -1) {
                    // The last pair has no trailing comma, so end is -1 and the whole remainder is
                    // kept.
                    switchValue = switchValue.substring(0, end);
                }
                LoggerFactory.getTraceLogger().info(TAG, "switchValue = " + switchValue);

                limitSecond = Long.parseLong(switchValue);
                // Configured seconds become milliseconds.
                limitSecond = limitSecond * 1000L;
                return limitSecond;
            } catch (Exception e) {
                // A parse failure is only logged, and limitSecond stays -1.
                LoggerFactory.getTraceLogger().info(TAG, "switchValue error " + e.getMessage());
            }
        }

        // Reached with -1 when the biz type text does not occur in the config value or parsing
        // failed.
        return limitSecond;
    }

    public static String getCONFIG_KEY_LOCATE_OPTIMIZE_BIZLIST() {
        // The raw config string is returned with no parsing.
        return LBSSwitchConfig.getSwitchValueFromConfigService("locate_optimize_bizList");
    }

    public static String getCONFIG_KEY_LOCATE_OPTIMIZE_ACCURACY() {
        // The raw config string is returned with no parsing.
        return LBSSwitchConfig.getSwitchValueFromConfigService("locate_optimize_accuracy");
    }

    public static boolean isCONFIG_KEY_LOCATION_BLOCK_FOR_SCANClose() {
        // True when the value is 0, which includes an absent or unparsable key.
        return (getSwitchValueFromConfig(CONFIG_KEY_LOCATION_BLOCK_FOR_SCAN) == 0);
    }

    public static boolean isCONFIG_KEY_GETLASTKNOWN_LOCATION_SWITCHEnabled() {
        // True only when the switch reads exactly 1.
        return CONFIG_KEY_SWITCH_OPEN == getSwitchValueFromConfig(CONFIG_KEY_GETLASTKNOWN_LOCATION_SWITCH);
    }

    public static boolean isCONFIG_KEY_POI_SEARCH_ALL_WITH_RPC() {
        return getSwitchValueFromConfig(CONFIG_KEY_POI_SEARCH_ALL_WITH_RPC) == CONFIG_KEY_SWITCH_OPEN;
    }

    public static boolean isCONFIG_KEY_LOCATION_AUTHGUIDE_KEY(String bizType) {
        // Exact whole-entry match in the comma-separated list.
        return isBizTypeInConfigList(bizType, CONFIG_KEY_LOCATION_AUTHGUIDE_KEY);
    }

    public static boolean isCONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY() {
        // Only the switch part before "|" decides; the biz type list after it is not consulted.
        return isConfigContainsBizTypeOpen(CONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY);
    }

    public static boolean isCONFIG_KEY_REQUEST_RULE_VERIFY_KEY(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_REQUEST_RULE_VERIFY_KEY);
    }

    public static boolean isCONFIG_KEY_TIMEOUT_BIZTYPE_WHITELIST(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_TIMEOUT_BIZTYPE_WHITELIST);
    }

    public static boolean isCONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH);
    }

    public static boolean isCONFIG_KEY_CACHETIME_BIZTYPE_WHITELIST(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_CACHETIME_BIZTYPE_WHITELIST);
    }

    public static boolean isInCONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE);
    }

    public static boolean isInCONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE);
    }

    public static boolean fl_lbs_exp_white_biz(String bizType) {
        // When the read falls back, the value is "utilities", so only that biz type matches. This
        // is one exact comparison, not a list lookup.
        return getSwitchValueFromConfigService("fl_lbs_exp_white_biz", "utilities").equals(bizType);
    }

    public static boolean isBizTypeInConfigList(String bizType, String configKey) {
        LoggerFactory.getTraceLogger().info(TAG, "isBizTypeInConfigList, bizType=" + bizType + ",configKey=" + configKey);
        // An empty or null biz type returns false before config is read.
        if (TextUtils.isEmpty(bizType)) {
            return false;
        }
        String blackListStr = getSwitchValueFromConfigService(configKey);

        LoggerFactory.getTraceLogger().info(TAG, "blackListStr=" + blackListStr);

        if (TextUtils.isEmpty(blackListStr)) {
            return false;
        }

        // Entries are not trimmed, so "a, b" holds " b", which does not equal "b". Trailing empty
        // parts are dropped, so "," splits to length 0.
        String[] blackArray = blackListStr.split(",");
        if (blackArray == null || blackArray.length == 0) {
            return false;
        }

        for (int index = 0; index < blackArray.length; index++) {
            // The match is case-sensitive and requires the whole entry.
            if (bizType.equals(blackArray[index])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConfigContainsBizType(String type, String configKey) {
        String value = getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "type=" + type + ",value=" + value);
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // "|" is escaped because split takes a regex. "1|a,b" gives ["1","a,b"], "1|" gives ["1"]
        // (the trailing empty part is dropped), and "1|a|b" gives three parts; the last two fail
        // the check below.
        String[] valueArray = value.split("\\|");
        if (valueArray.length != 2) {
            return false;
        }
        String firstValue = valueArray[0];
        // The switch must be exactly "1"; " 1" or "true" turn it off.
        if (!"1".equals(firstValue)) {
            return false;
        } else {
            // The list part is split on commas and compared by whole entry, without trimming.
            valueArray = valueArray[1].split(",");
            boolean isContain = false;
            for (int index = 0; index < valueArray.length; index++) {
                if (valueArray[index].equals(type)) {
                    isContain = true;
                    break;
                }
            }
            return isContain;
        }
    }

    /**
     * 第一个值为开关，第二个是参与实验的业务类型
     * result=1|test,test1,test2
     */
    public static boolean isConfigContainsBizTypeOpen(String configKey) {
        String configValue = LBSSwitchConfig.getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "configValue=" + configValue);
        if (!TextUtils.isEmpty(configValue)) {
            // The same two-part rule applies as in isConfigContainsBizType, so "1|" is rejected
            // because the trailing empty part is dropped.
            String[] valueArray = configValue.split("\\|");
            if (valueArray.length != 2) {
                return false;
            } else {
                String firstValue = valueArray[0];
                // For "1|test,test1,test2" this returns true whatever biz type the caller has in
                // mind.
                if ("1".equals(firstValue)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static int getSwitchValueFromConfig(String configKey) {
        String configValue = LBSSwitchConfig.getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "getSwitchValueFromConfig,key=" + configKey + ",configValue=" + configValue);
        // The fallback 0 equals CONFIG_KEY_SWITCH_CLOSE, so an absent or unparsable switch reads
        // as closed.
        int status = 0;
        if (!TextUtils.isEmpty(configValue)) {
            try {
                status = Integer.parseInt(configValue);
            } catch (Exception e) {
                status = 0;
                LoggerFactory.getTraceLogger().error(TAG, "getUploadLocationSwitch, e.getMessage=" + e.getMessage());
            }
        }
        return status;
    }

    /** 读取逗号分隔的三个数值，解析失败的项保持为 0 **/
    public static long[] getNonBusinessParamFromConfig(String configKey) {
        String configValue = LBSSwitchConfig.getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "getSwitchValueFromConfig,key=" + configKey + ",configValue=" + configValue);

        // A new array is made on each call, so callers may modify it.
        long[] dates = new long[] { 0, 0, 0 };
        if (!TextUtils.isEmpty(configValue)) {
            try {
                String[] values = configValue.split(",");
                // With fewer than three items, all three stay 0; items beyond the third are
                // ignored.
                if (values.length < 3) {
                    return dates;
                } else {
                    // Items are parsed as int and then widened to long, so each must fit the int
                    // range. A failure stops later items too: "5,x,7" gives {5,0,0}.
                    dates[0] = Integer.parseInt(values[0]);
                    dates[1] = Integer.parseInt(values[1]);
                    dates[2] = Integer.parseInt(values[2]);
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getUploadLocationSwitch, e.getMessage=" + e.getMessage());
            }
        }
        return dates;
    }

    public static String[] getAuthGuideConfigValue(String bizType) {

        // The value is a comma-separated list of "bizType:part:part" entries.
        String listStr = getSwitchValueFromConfigService(CONFIG_KEY_LOCATION_AUTHGUIDE_IN_INVALIDROM);

        LoggerFactory.getTraceLogger().info(TAG, "getAuthGuideConfigValue, bizType=" + bizType + ",list=" + listStr);
        if (!TextUtils.isEmpty(listStr)) {
            // A substring check skips the split when the biz type text does not occur anywhere.
            if (listStr.contains(bizType)) {
                try {
                    String[] splits = listStr.split(",");
                    for (int i = 0; i < splits.length; i++) {
                        // startsWith is only a prefilter; the exact check on the first part below
                        // skips "mapx:c:d" when looking for "map".
                        if (splits[i].startsWith(bizType)) {
                            String[] bizInfo = splits[i].split(":");
                            // The first prefix-matching entry without exactly three parts ends the
                            // search with null, even if a later entry would match.
                            if (bizInfo.length != 3) {
                                return null;
                            } else {
                                if (bizType.equals(bizInfo[0])) {
                                    // The result has three elements, with the biz type first.
                                    return bizInfo;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any Throwable during parsing is logged, and the method falls through to
                    // null.
                    LoggerFactory.getTraceLogger().error(TAG, "getAuthGuideConfigValue, th=" + th);
                }
            }
        }

        return null;
    }

    /**
     * 获取启动时间定时定位时间间隔
     */
    public static long getConfigStartUpUploadTime() {
        String str = getSwitchValueFromConfigService(CONFIG_STARTUP_UPLOAD_TIME_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigStartUpUploadTime, str=" + str);
        // The default of 600000 ms is returned unscaled; configured seconds are multiplied by
        // 1000.
        long mUploadLocationTime = CONFIG_KEY_START_UP_UPLOAD_LOCATION_TIME;
        if (TextUtils.isEmpty(str)) {
            return mUploadLocationTime;
        } else {
            try {
                mUploadLocationTime = Long.parseLong(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigUploadLocationTime,e=" + e.getMessage());
                return CONFIG_KEY_START_UP_UPLOAD_LOCATION_TIME;
            }
            // 配置值单位为秒
            mUploadLocationTime = mUploadLocationTime * 1000L;

            return mUploadLocationTime;
        }
    }

    public static String android_wifi_location_when_no_auth() {
        return getSwitchValueFromConfigService("android_wifi_location_when_no_auth");
    }

    public static String android_locate_compensation_bizList() {
        return getSwitchValueFromConfigService("android_locate_compensation_bizList");
    }

    public static String crossapp_available_milliseconds() {
        return getSwitchValueFromConfigService("crossapp_available_milliseconds");
    }

    public static long getConfigOfContinueLocationRecordIntervalTime() {
        String configValue = getSwitchValueFromConfigService(CONFIG_KEY_CONTINUELOCATION_RECORD_INTERVAL_TIME);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigOfContinueLocationRecordIntervalTime, str=" + configValue);

        // The 60-second default becomes 60000 ms.
        long recordInterval = TimeUnit.SECONDS.toMillis(60); // default is 60s
        if (TextUtils.isEmpty(configValue)) {
            return recordInterval;
        }

        try {
            // If parseLong throws, nothing is assigned, so the 60000 ms default survives; "30"
            // gives 30000 ms.
            recordInterval = Long.parseLong(configValue);
            recordInterval = TimeUnit.SECONDS.toMillis(recordInterval);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
        }

        return recordInterval;
    }

    public static String getSwitchValueFromConfigService(String key) {
        // The empty default lets callers use TextUtils.isEmpty to detect both an absent key and a
        // skipped read.
        return getSwitchValueFromConfigService(key, "");
    }

    /**
     * 仅在主进程或 lite 进程读取配置，否则返回默认值
     */
    public static String getSwitchValueFromConfigService(String key, String defaultValue) {
        try {
            // Without a micro application context, config is not touched and the default is
            // returned.
            if (LauncherApplicationAgent.getInstance().getMicroApplicationContext() == null) {
                LoggerFactory.getTraceLogger().info(TAG, "microApplicationContext not found");
                return defaultValue;
            }
            // Other processes get the default, so a switch can read differently there than in the
            // main or lite process.
            if (!LoggerFactory.getProcessInfo().isMainProcess() && !LoggerFactory.getProcessInfo().isLiteProcess()) {
                LoggerFactory.getTraceLogger().info(TAG, "current process is not mainprocess or liteprocess");
                return defaultValue;
            }
            // This is the only place the config service is actually queried.
            return TianyanLoggingStatus.getConfigValueByKey(key, defaultValue);
        } catch (Throwable t) {
            // Any Throwable from the checks or the lookup is logged, and the default is returned
            // below.
            LoggerFactory.getTraceLogger().error(TAG, "t.msg=" + t);
        }
        return defaultValue;
    }

}
