/*
 * Static helpers that pass permission requests and results to a Callback, turn Android view
 * visibility into a small state code and apply such a code back to a view, name integer codes for
 * logging, and build message strings. mapVisibility, getViewState, applyVisibility and stateName
 * share one code scheme: 1 means removed from the parent, 2 VISIBLE, 3 GONE and 4 INVISIBLE.
 * Through its shared instance the class also serves as a MediaDrmFactory.Factory, turning a
 * failure to build a FrameworkMediaDrm into a NoopMediaDrm. Most other members only join or append
 * their arguments in the order given.
 */
package android.support.v4.media;

import android.app.Activity;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.media.ExceptionFactory;

import cn.com.brivotia.asn1.DERObjectIdentifier;
import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.mobile.android.result.Result;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import config.Providers;

import permission.ActivityPermissionHandler;
import permission.Callback;
import permission.ResultCallbacks;

import drm.FrameworkMediaDrm;
import drm.MediaDrmException;
import drm.MediaDrmFactory;
import drm.NoopMediaDrm;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import runtime.Intrinsics;

public final class AppHelpers implements MediaDrmFactory.Factory {
    /**
     * Shared instance for places that need a MediaDrmFactory.Factory object; the class holds no
     * fields of its own, so one instance serves every caller.
     */
    public static final AppHelpers instance = new AppHelpers();

    /**
     * The permissions are copied into a new ArrayList, so the handler and the caller each hold a
     * separate list and later changes to one do not show in the other.
     */
    public static void requestPermissions(ResultCallbacks resultCallbacks, Activity activity, Callback callback, List permissions) {
        ActivityPermissionHandler.request(activity, new ArrayList<>(permissions), resultCallbacks, callback);
    }


    /**
     * A null callback makes this do nothing; otherwise the list and the onceRequested flag reach
     * onGranted unchanged.
     */
    public static void notifyGranted(List grantedList, boolean onceRequested, Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedList, onceRequested);
    }

    /**
     * Same null rule as notifyGranted, but the list goes to onDenied.
     */
    public static void notifyDenied(List deniedList, boolean onceRequested, Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedList, onceRequested);
    }

    /**
     * Applies a state code, as made by getViewState or mapVisibility, to view. Each branch logs at
     * verbose level only when the FragmentManager tag allows it. Any code other than 0 to 4 is
     * ignored and the view is left as it is.
     */
    public static void applyVisibility(int finalState, View view) {
        // A code of 0 hits throw null, which raises a NullPointerException.
        if (finalState == 0) {
            throw null;
        }
        switch (finalState) {
            case 1:
                // The parent is cast to ViewGroup, so a parent of another type gives a
                // ClassCastException; a detached view has no parent and is left alone.
                ViewGroup container = (ViewGroup) view.getParent();
                if (container != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                    }
                    container.removeView(view);
                    return;
                }
                return;
            case 2:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            case 4:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Maps View constants to state codes: VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8)
     * gives 3. Any other value throws IllegalArgumentException; for example 5 gives the message
     * "Unknown visibility 5".
     */
    public static int mapVisibility(int visibility) {
        switch (visibility) {
            case 0:
                return 2;
            case 4:
                return 4;
            case 8:
                return 3;
            default:
                throw new IllegalArgumentException(StringHelper.concatInt("Unknown visibility ", visibility));
        }
    }

    public static int getViewState(View view) {
        // A VISIBLE view with alpha 0 shows nothing and so counts as INVISIBLE: alpha 0 with
        // visibility 0 gives 4, not the 2 that mapVisibility would return.
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        return mapVisibility(view.getVisibility());
    }

    public static String concatWithChar(String prefix, char separator, String suffix) {
        return prefix + separator + suffix;
    }

    /**
     * Name for a state code of applyVisibility; any other code gives the text "null", not a null
     * reference.
     */
    public static String stateName(int i) {
        switch (i) {
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
            default:
                return "null";
        }
    }

    /**
     * Names stage codes 1 to 6; other values give the text "null".
     */
    public static String stageName(int i) {
        switch (i) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Two nested try blocks sort failures: an UnsupportedSchemeException becomes a
     * MediaDrmException with code 1 and any other Exception one with code 2. The outer catch logs
     * the uuid and returns a NoopMediaDrm, so callers get an object back in place of an exception.
     */
    @Override // drm.MediaDrmFactory.Factory
    public MediaDrmFactory create(UUID uuid) {
        try {
            try {
                return new FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new MediaDrmException(1, e);
            } catch (Exception e2) {
                throw new MediaDrmException(2, e2);
            }
        } catch (MediaDrmException e3) {
            String valueOf = String.valueOf(uuid);
            // The capacity is the uuid text length plus 53, which is the fixed prefix (52
            // characters) plus the final dot; a 36-character uuid gives 89.
            Log.e("FrameworkMediaDrm", new StringBuilder(valueOf.length() + 53).append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(valueOf).append(".").toString());
            return new NoopMediaDrm();
        }
    }
    
    public static String concatLong(String str, long j) {
        return str + j;
    }
    
    /**
     * The value 0 counts as the missing case: it throws a NullPointerException whose message is
     * message followed by " must not be null", for example "view must not be null". Before it is
     * thrown, the exception goes to Intrinsics.sanitizeStackTrace with the Intrinsics class name.
     * Any nonzero value returns at once.
     */
    public static void checkNotNull(int value, String message) {
        if (value == 0) {
            NullPointerException nullPointerException = new NullPointerException(StringHelper.concat(message, " must not be null"));
            Intrinsics.sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }
    
    /**
     * sb is changed in place, and the whole builder text is returned, not only the part appended
     * here.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
    
    /**
     * capacity is only the builder capacity, not text. For example, (16, "x", 3) gives "x3".
     * The same applies in buildString.
     */
    public static ExceptionFactory createException(int capacity, String message, int value, Throwable cause) {
        return ExceptionFactory.create(new StringBuilder(capacity).append(message).append(value).toString(), cause);
    }
    
    public static String buildString(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }
    
    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }
    
    /**
     * BigInteger.mod always gives a result from 0 to divisor minus 1, even for a negative value:
     * -7 mod 3 gives 2. A divisor of 0 or below throws ArithmeticException.
     */
    public static int modToInt(long divisor, BigInteger value) {
        return value.mod(BigInteger.valueOf(divisor)).intValue();
    }
    
    public static void appendSeparated(StringBuffer sb, String str, char separator, String str2) {
        sb.append(str);
        sb.append(separator);
        sb.append(str2);
    }
    
    /**
     * Integer arithmetic, which wraps on overflow. For example "a" has hashCode 97, and seed 3
     * with multiplier 31 gives (97 + 3) * 31 = 3100.
     */
    public static int hashMix(String str, int seed, int multiplier) {
        return (str.hashCode() + seed) * multiplier;
    }
    
    /**
     * The text is wrapped in a new Result and handed to the callback on the calling thread.
     */
    public static void deliverResult(String result, Result.ResultListener callback) {
        callback.handleResult(new Result(result));
    }
    
    /**
     * Class.toString puts "class " or "interface " before the name, so String.class puts "class
     * java.lang.String" between the two strings.
     */
    public static String concatClassWith(String str, Class cls, String str2) {
        return str + cls + str2;
    }
    
    /**
     * The numeric code and both texts are packed into one UiError and reported through onError.
     */
    public static void notifyError(int errorCode, String errCode, String errMsg, IUiListener callback) {
        callback.onError(new UiError(errorCode, errCode, errMsg));

    }
    
    public static void logInfoConcat(String value, String prefix, TraceLogger logger, String tag) {
        // A null value is appended as "null".
        logger.info(tag, prefix.concat(String.valueOf(value)));

    }
    
    /**
     * Only the exception's toString (class name and message) is appended, not its stack trace; the
     * whole builder text, including any earlier content, is then logged as a warning.
     */
    public static void logWarningWithTrace(Throwable exception, StringBuilder message, String tag) {
        message.append(exception.toString());
        LogCatUtil.warn(tag, message.toString());

    }
    
    /**
     * sb builds up across calls: the oid text is appended to whatever sb already holds, and the
     * combined text becomes the key under which name is put into provider.
     */
    public static void putOid(StringBuffer sb, DERObjectIdentifier oid, InfosecProvider provider, String name) {
        sb.append(oid);
        provider.put(sb.toString(), name);

    }
    
    public static boolean resolveBoolean(Providers.BooleanResultProvider provider, int key, String expression) {
        // The result is checked for null under the name expression before it is unboxed to boolean.
        Boolean result = provider.get(key);
        Intrinsics.checkNotNullExpressionValue(result, expression);

        return result;
    }

    /**
     * getName gives the fully qualified name without the "class " prefix, e.g. java.lang.String.
     */
    public static String appendClass(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    public static String buildWithInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * A null uri is joined as "null".
     */
    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuffer newBufferWith(String str) {
        return new StringBuffer().append(str);
    }

    /**
     * The builder is returned unfinished so callers can append more before calling toString.
     */
    public static StringBuilder newBuilderWithInt(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder newBuilderWith3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static StringBuilder newBuilderWith5(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }
}
