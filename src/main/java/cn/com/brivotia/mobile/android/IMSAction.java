/*
 * Shared plumbing for SDK requests. It checks the resultcode of server JSON replies and turns the
 * online-initialisation reply into flags in the default SharedPreferences. Typed getters then read
 * those flags back. initOnLineBegin builds that request's parameter map, and initOnLineFinal
 * parses and stores its reply. initNative must run before initOnLineBegin, because the latter
 * reads IMSSdk.mContext, which initNative sets. Each instance also keeps an in-memory cache and a
 * last Result for callers; neither is persisted.
 */
package cn.com.brivotia.mobile.android;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.log.JSONFormatter;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSAction {

    public Context context;
    /**
     * In-memory values shared between calls on this instance, emptied by cleanCache and lost with
     * the object.
     */
    private Map<String, Object> cacheMap;
    /**
     * Stays null until a caller stores a Result through setLatestResult; nothing else in this
     * class assigns it.
     */
    private Result latestResult;

    public IMSAction( Context context ) {
        this.context = context;
        cacheMap = new HashMap<String, Object>();
    }

    /**
     * Joins brand and model with a plus, so brand "acme" and model "X1" give "acme+X1".
     */
    public static String deviceName() {
        return Build.BRAND+"+"+Build.MODEL;
    }

    /**
     * Decodes the bytes with the platform default charset and parses them as a decimal int.
     * optString returns an empty value for a missing key, which decodes to an empty string and
     * yields -1. A decoded non-number throws NumberFormatException, and bad Base64 throws
     * IllegalArgumentException; both are left to the caller.
     */
    private int parseIntData( String encryptData ) {
        String decoded = new String(Base64.decode(encryptData, Base64.NO_WRAP));
        return TextUtils.isEmpty( decoded ) ? -1 : Integer.parseInt( decoded );
    }

    /**
     * Same rules as parseIntData but for long values, with -1L for empty input.
     */
    private long parseLongData(String encryptData ) {
        String decoded = new String(Base64.decode(encryptData, Base64.NO_WRAP));
        return TextUtils.isEmpty( decoded ) ? -1L : Long.parseLong( decoded );
    }

    /**
     * Returns the decoded text as is, so an absent field becomes an empty string rather than null.
     */
    private String parseStringData( String encryptData ) {
        return new String(Base64.decode(encryptData, Base64.NO_WRAP));
    }

    public Result checkResponseData( JSONObject resultJson ) throws JSONException {
        // A null or empty object yields IE1048 carrying the text "null" or "{}". Otherwise
        // resultcode is required, and getString throws JSONException when it is missing.
        if (resultJson == null || resultJson.length() <= 0) {
            IMSSdk.mLogger.log( Level.SEVERE, "错误的响应数据", resultJson );
            return new Result( "IE1048", String.valueOf( resultJson ) );
        }

        Result result = new Result( resultJson.getString("resultcode") );

        // The server message is copied only for codes other than 000000, so a 000000 Result never
        // carries resultmsg.
        if( !TextUtils.equals( "000000", result.getResultID() ) && resultJson.has( "resultmsg" )) {
            result.setResultDesc( resultJson.getString( "resultmsg" ) );
        }

        return result;
    }

    public void cleanCache() {
        // Only the in-memory cache is emptied; values that initOnLineFinal wrote to
        // SharedPreferences remain.
        cacheMap.clear();
    }

    public boolean clientRegistEnable() {
        // True only when the stored flag is exactly 1. The default 0, and the -1 that parseIntData
        // gives for an empty field, both read as false; the other is-getters below follow the same
        // rule.
        return 1 == getGlobalSP().getInt("CLIENT_REGISTER_ENABLE", 0);
    }

    /**
     * Wraps checkResponseData for replies that need no further parsing. A JSONException, such as a
     * missing resultcode, becomes IE1008 with the raw JSON text. resultJson is never null when the
     * catch runs, because the null case returns before any JSON call.
     */
    public Result commonFinal( JSONObject resultJson ) {
        try {
            return checkResponseData(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log( Level.SEVERE, "操作失败:JSON异常", e );
            return new Result( "IE1008", resultJson.toString() );
        }
    }

    /**
     * These getters read keys written by initOnLineFinal and return 0 until it has succeeded once.
     */
    public int getAPICheckType() {
        SharedPreferences globalSP = this.getGlobalSP();
        return globalSP.getInt("API_CHECK_TYPE", 0);
    }

    public String getCertAlgorithm() {
        SharedPreferences globalSP = this.getGlobalSP();
        return globalSP.getString("CERT_ALGORITHM", null);
    }

    public int getCertKeyLength() {
        SharedPreferences globalSP = this.getGlobalSP();
        // The key must stay spelled exactly as initOnLineFinal writes it, or this always returns
        // 0.
        return globalSP.getInt("CERT_KEY_LENGTN", 0);
    }

    /**
     * One preferences file for the whole app, shared by all accounts; per-account data goes
     * through getUserSP.
     */
    public SharedPreferences getGlobalSP() {
        return PreferenceManager.getDefaultSharedPreferences( context );
    }

    public Result getLatestResult() {
        return latestResult;
    }

    public int getQRCodeExpireMillSeconds() {
        SharedPreferences globalSP = this.getGlobalSP();
        return globalSP.getInt("QR_CODE_EXPIRE_MILLSECONDS", 0);
    }

    public int getQRLoginPriority() {
        SharedPreferences globalSP = this.getGlobalSP();
        return globalSP.getInt("QR_CERT_FIRST", 0);
    }

    public int getSealerImageSize() {
        SharedPreferences globalSP = this.getGlobalSP();
        return globalSP.getInt("NETSEAL_IMAGE_SIZE", 0);
    }

    public int getSignCodeExpireMillSeconds() {
        SharedPreferences globalSP = this.getGlobalSP();
        return globalSP.getInt("SIGN_CODE_EXPIRE_MILLSECONDS", 0);
    }

    public SharedPreferences getUserSP( String account ) {
        // Mode 0 is Context.MODE_PRIVATE; each account name maps to its own preferences file.
        return context.getSharedPreferences( account, 0 );
    }

    public void initLogger() {
        try {
            IMSSdk.mLogger = Logger.getLogger("IMSSDK_LOG");
            File path = null;
            // From API 29 on, the app-specific external Downloads folder is used, which needs no
            // storage permission. API 23 to 28 use the public Downloads folder only when
            // WRITE_EXTERNAL_STORAGE was granted at runtime, and internal storage otherwise.
            // Before 23, permissions are granted at install, so no runtime check is made.
            if( Build.VERSION.SDK_INT >= 29 ) {
                path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else if( Build.VERSION.SDK_INT >= 23 ) {
                if( context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                } else {
                    path = context.getFilesDir();
                }
            } else {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }
            // The true flag appends to an existing log instead of truncating it, and records are
            // written as JSON through JSONFormatter.
            FileHandler fileHandler = new FileHandler(new File(path, "IMSSDK_LOG" + ".txt").getPath(), true);
            fileHandler.setFormatter(new JSONFormatter());
            IMSSdk.mLogger.addHandler( fileHandler );
        } catch ( IOException e ) {
            // If the file cannot be opened, the logger still works without the file handler; only
            // the stack trace is printed.
            e.printStackTrace();
        }
    }

    public void initNative( String appId ) {
        // IMSSdk.mContext is set first so it is in place for the native initialisation and for
        // later readers such as initOnLineBegin.
        IMSSdk.mContext = context;
        IMSSdk.initializationNative( context, appId );
    }

    public Map<String, String> initOnLineBegin() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // imei comes from Util.getIdentifier; the rest comes from android.os.Build, e.g.
        // deviceVersion "Android 13" when the release is 13.
        paramsMap.put( "imei", Util.getIdentifier(IMSSdk.mContext) );
        paramsMap.put( "deviceName", Build.DEVICE );
        paramsMap.put( "deviceVersion", "Android " + Build.VERSION.RELEASE );
        paramsMap.put( "deviceType", Build.MODEL );
        return paramsMap;
    }

    public Result initOnLineFinal(JSONObject resultJson) {
        // Any failure after the response check, including bad Base64 or a non-numeric field, is
        // caught and reported as IE1008. In that case no preference is written, because apply
        // comes last.
        try {
            Result result = checkResponseData(resultJson);
            // Non-success codes are returned unchanged and leave previously stored flags as they
            // were.
            if( !TextUtils.equals( "000000", result.getResultID() ) ) {
                return result;
            }

            // 开始获取有效标识
            int pdfAvailable = this.parseIntData( resultJson.optString("A01"));
            int digitalCertAvailable = this.parseIntData( resultJson.optString("A02") );
            int digitalSignAvailable = this.parseIntData( resultJson.optString("A03") );
            int tokenAvailable = this.parseIntData( resultJson.optString("A04") );

            String certAlgorithm = this.parseStringData( resultJson.optString("A05") );
            String certKeyLengthStr = this.parseStringData( resultJson.optString("A06") );
            int certKeyLength = 0;
            // A06 may hold a number or the text SM3withSM2; the latter maps to 256. A decoded
            // "2048" becomes 2048, and an absent field stays 0 rather than the -1 used for the
            // other ints.
            if( "SM3withSM2".equals( certKeyLengthStr ) ) {
                certKeyLength = 256;
            } else if( !TextUtils.isEmpty( certKeyLengthStr ) ) {
                certKeyLength = Integer.parseInt( certKeyLengthStr );
            }

            int appForceUpdate = this.parseIntData( resultJson.optString("A07") );
            int signCodeExpire = this.parseIntData( resultJson.optString("A08") );
            int qrCodeExpire = this.parseIntData( resultJson.optString("A10") );
            int signCodeLength = this.parseIntData( resultJson.optString("A09") );
            int apiCheckType = this.parseIntData( resultJson.optString("A14") );
            int osMaxPcNum = this.parseIntData( resultJson.optString("A15") );
            int isCollaborative = this.parseIntData( resultJson.optString("A11") );
            int netsealImageSize = this.parseIntData( resultJson.optString("A17") );
            long fileUploadPdfSize = this.parseLongData( resultJson.optString("A16") );
            int isPairedCert = this.parseIntData( resultJson.optString("A18") );
            int collaborativeMode = this.parseIntData( resultJson.optString("A12") );
            int pdfSignMode = this.parseIntData( resultJson.optString("A13"));
            int clientRegisterEnable = this.parseIntData( resultJson.optString("A19"));
            int genP10ByServer = this.parseIntData( resultJson.optString("A20"));
            int qrFirst = this.parseIntData( resultJson.optString("A21"));
            String baseDN = this.parseStringData( resultJson.optString("A23") );

            // 将获取的有效标识设置进缓存
            SharedPreferences globalSP = this.getGlobalSP();
            // All values go into one editor, so they are applied together. apply updates the
            // in-memory preferences at once and writes to disk in the background.
            SharedPreferences.Editor edit = globalSP.edit();
            edit.putInt("IS_COLLABORATIVE", isCollaborative );
            edit.putInt("NETSEAL_IMAGE_SIZE", netsealImageSize );
            edit.putLong("FILE_UPLOAD_PDF_SIZE", fileUploadPdfSize );
            edit.putInt("OS_MAX_PC_NUM", osMaxPcNum );
            edit.putInt("API_CHECK_TYPE", apiCheckType );
            edit.putInt("QR_CODE_EXPIRE_MILLSECONDS", qrCodeExpire );
            edit.putInt("SIGN_CODE_EXPIRE_MILLSECONDS", signCodeExpire );
            edit.putInt("SIGN_CODE_LENGTH", signCodeLength );
            edit.putInt("APP_FORCE_UPDATE", appForceUpdate );
            edit.putInt("CERT_KEY_LENGTN", certKeyLength );
            edit.putString("CERT_ALGORITHM", certAlgorithm );
            edit.putInt("OTP_AVAILABLE", tokenAvailable );
            edit.putInt("DIGITAL_SIGN_AVAILABLE", digitalSignAvailable );
            edit.putInt("DIGITAL_CERT_AVAILABLE", digitalCertAvailable );
            edit.putInt("PDF_AVAILABLE", pdfAvailable );
            edit.putInt( "IS_PAIRED_CERT", isPairedCert);
            edit.putInt( "COLLABORATIVE_MODE", collaborativeMode);
            edit.putInt( "PDF_SIGN_MODE", pdfSignMode);
            edit.putInt( "CLIENT_REGISTER_ENABLE", clientRegisterEnable);
            edit.putInt( "GEN_P10_BY_SERVER", genP10ByServer);
            edit.putInt( "QR_CERT_FIRST", qrFirst);
            edit.putString( "BASE_DN", baseDN);
            edit.apply();

            // Equivalent to the checked result, since a 000000 code never carries resultmsg.
            result = new Result( resultJson.getString("resultcode") );
            return result;
        } catch( Exception e ) {
            IMSSdk.mLogger.log( Level.SEVERE, "在线初始化失败:JSON异常", e );
            return new Result( "IE1008", resultJson.toString() );
        }
    }

    public boolean isAppForceUpdate() {
        return 1 == this.getGlobalSP().getInt("APP_FORCE_UPDATE", 0);
    }

    public boolean isCertAvailable() {
        return 1 == this.getGlobalSP().getInt("DIGITAL_CERT_AVAILABLE", 0);
    }

    public boolean isCollaborative() {
        return 1 == getGlobalSP().getInt("IS_COLLABORATIVE", 0);
    }

    public boolean isGenP10ByServer() {
        return 1 == getGlobalSP().getInt("GEN_P10_BY_SERVER", 0);
    }

    public boolean isInfosecCollaborative() {
        return 1 == this.getGlobalSP().getInt("COLLABORATIVE_MODE", 0);
    }

    public boolean isPDFAvailable() {
        return 1 == this.getGlobalSP().getInt("PDF_AVAILABLE", 0);
    }

    public boolean isPairedCert() {
        return 1 == getGlobalSP().getInt("IS_PAIRED_CERT", 0);
    }

    public boolean isServerPDFMode() {
        return 1 == getGlobalSP().getInt("PDF_SIGN_MODE", 0);
    }

    public boolean isSignAvailable() {
        return 1 == this.getGlobalSP().getInt("DIGITAL_SIGN_AVAILABLE", 0);
    }

    public boolean isTokenAvailable() {
        return 1 == this.getGlobalSP().getInt("OTP_AVAILABLE", 0);
    }

    public <T> T readCacheData(String key) {
        // The cast is unchecked: T is inferred at the call site, so a stored value of another type
        // fails with ClassCastException where the caller uses it. A missing key returns null.
        return (T) cacheMap.get( key );
    }

    public void setLatestResult( Result latestResult ) {
        this.latestResult = latestResult;
    }

    public <T> void writeCacheData(String key, T data) {
        // Replaces any earlier value for the same key.
        cacheMap.put( key, data );
    }

}
