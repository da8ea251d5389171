/*
 * Small helpers that build strings and maps, name integer codes, and carry out a few logging and
 * web view steps. The methods ending in Name map codes from 1 upward to fixed names and return the
 * text "null" for anything else, while isEligible throws for codes outside 1 to 5. Methods that
 * receive a caller's builder or map change it in place; the logging methods append a value and
 * then log the builder's whole text under a tag. AppHelpers uses concat and concatInt to build its
 * error messages.
 */
package android.support.v4.media;

import android.os.SystemClock;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.com.brivotia.crypto.CipherParameters;

import com.alipay.dexpatch.m.DexPatchLogger;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.common.netsdkextdependapi.InnerMiscUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.tencent.open.utils.ByteUtils;
import com.braratra.cjhx.web_view.X5WebView;
import com.braratra.cjhx.widget.WebViewContainer;

import java.util.HashMap;
import java.util.logging.Level;

import enums.EnumUtils;

import app.jsbridge.CertSafeAreaHandler;

public final class StringHelper {
    /**
     * AppHelpers.checkNotNull uses this to build its " must not be null" message.
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * AppHelpers.mapVisibility uses this for its "Unknown visibility" message.
     */
    public static String concatInt(String str, int i) {
        return str + i;
    }

    /**
     * The fragment is joined through its toString, or as "null" if it is null.
     */
    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }
    
    public static String concatClass(String str, Class cls) {
        return str + cls;
    }
    
    public static String motionName(int i) {
        switch (i) {
            case 1:
                return "INVARIANT";
            case 2:
                return "IN";
            case 3:
                return "OUT";
            default:
                return "null";
        }
    }
    
    public static StringBuilder newBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }
    
    public static int[] stateArray1() {
        return EnumUtils.values(3);
    }
    
    public static int[] stateArray2() {
        return EnumUtils.values(3);
    }
    
    public static StringBuilder newBuilderWith4(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4);
    }
    
    public static StringBuilder newBuilderWith2(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }
    
    public static String backoffName(int i) {
        switch (i) {
            case 1:
                return "EXPONENTIAL";
            case 2:
                return "LINEAR";
            default:
                return "null";
        }
    }
    
    public static int sumOf4(int a, int b, int c, int d) {
        return a + b + c + d;
    }
    
    /**
     * If key1 equals key2, the second put replaces the first, leaving one entry that maps to
     * value2.
     */
    public static HashMap mapOfTwo(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
    
    /**
     * Each int is boxed to Integer. A repeated key keeps the later value, so key1 equal to key3
     * leaves val3.
     */
    public static void fillMap(int val1, HashMap map, String key1, int val2, String key2, int val3, String key3, int val4, String key4) {
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        map.put(key4, val4);
    }
    
    /**
     * str's bytes from ByteUtils.getBytes are Base64-encoded with the given android.util.Base64
     * flags and appended to sb. Then sb's full text, including anything it held before, is
     * appended to sbuf.
     */
    public static void appendEncoded(String str, int flags, StringBuilder sb, StringBuffer sbuf) {
        sb.append(Base64.encodeToString(ByteUtils.getBytes(str), flags));
        sbuf.append(sb.toString());
    }
    
    /**
     * The handler is registered on webView before the view is looked up, so it stays registered
     * whatever the lookup finds.
     */
    public static View addHandlerAndFindView(String handlerName, X5WebView webView, String bridgeName, WebViewContainer container, int viewId) {
        webView.addHandlerLocal(bridgeName, new CertSafeAreaHandler(handlerName));
        return container.findCachedView(viewId);
    }
    
    public static void appendAll(StringBuilder sb, int val1, String str1, int val2, String str2) {
        sb.append(val1);
        sb.append(str1);
        sb.append(val2);
        sb.append(str2);
    }
    
    /**
     * startTime is an earlier SystemClock.elapsedRealtime reading in milliseconds. For example,
     * startTime 1000 and now 1250 appends 250.
     */
    public static void logElapsed(long startTime, StringBuilder sb, String tag) {
        sb.append(SystemClock.elapsedRealtime() - startTime);
        DexPatchLogger.info(tag, sb.toString());
    }
    
    public static void appendThree(StringBuilder sb, String str1, String str2, String str3) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
    }
    
    public static void logWarning(Exception e, StringBuilder message, String tag) {
        message.append(e.toString());
        LogCatUtil.warn(tag, message.toString());
    }
    
    /**
     * Codes 1 to 3 give false and 4 to 5 give true; any other code, 0 included, reaches throw null
     * and raises a NullPointerException.
     */
    public static boolean isEligible(int code) {
        switch (code) {
            case 1:
            case 2:
            case 3:
                return false;
            case 4:
            case 5:
                return true;
            default:
                throw null;
        }
    }
    
    /**
     * Multiplies first, then divides with integer truncation: (7, 3, 2, 1) gives 21 / 2 = 10, plus
     * 1, which is 11. A val3 of 0 throws ArithmeticException, and the product wraps if it
     * overflows int.
     */
    public static int scaleAdd(int val1, int val2, int val3, int val4) {
        return (val1 * val2) / val3 + val4;
    }
    
    /**
     * String.valueOf gives the exception's toString, or "null" for a null exception.
     */
    public static void logError(Throwable exception, String prefix, TraceLogger logger, String tag) {
        logger.error(tag, prefix.concat(String.valueOf(exception)));
    }
    
    public static String constraintName(int i) {
        switch (i) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }
    
    public static String appendException(Exception e, StringBuffer sb) {
        sb.append(e.toString());
        return sb.toString();
    }
    
    public static String appendObjectClass(Object obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }
    
    public static String appendClassName(CipherParameters parameter, StringBuilder stringBuilder) {
        stringBuilder.append(parameter.getClass().getName());
        return stringBuilder.toString();
    }
    
    /**
     * Integer.toHexString writes lowercase digits as an unsigned value, so 255 appends "ff" and -1
     * appends "ffffffff".
     */
    public static String appendHex(int hashcode, StringBuilder hexstr) {
        hexstr.append(Integer.toHexString(hashcode));
        return hexstr.toString();
    }
    
    public static String changeTypeName(int i) {
        switch (i) {
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
            default:
                return "null";
        }
    }
    
    /**
     * t's text goes into the message, while cause is passed to the logger on its own, so the two
     * may be different throwables.
     */
    public static void logWithLevel(Throwable t, StringBuilder message, Level level, Throwable cause) {
        message.append(t.toString());
        InnerMiscUtil.log(level, message.toString(), cause);
    }
    
    public static String policyName(int i) {
        switch (i) {
            case 1:
                return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2:
                return "DROP_WORK_REQUEST";
            default:
                return "null";
        }
    }
}
