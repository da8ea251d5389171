/*
 * String and logging helpers. Most methods append their arguments in order to a new or given
 * builder, then either return the text or pass it to a logger under a tag. Methods that take a
 * caller's StringBuilder or StringBuffer change it in place, so the appended text stays in that
 * builder after the call. varianceName and flexibilityName turn small integer codes into names and
 * give the text "null" for codes they don't know.
 */
package android.support.v4.media;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.brivotia.asn1.ASN1Sequence;
import cn.com.brivotia.asn1.DERObjectIdentifier;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.common.netsdkextdepend.selfutil.InnerLoggerUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.smtt.utils.TbsLog;

import types.model.TypeRef;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public final class MessageHelper {
    /**
     * The size is appended as decimal digits; for example "bad size: " with a 3-element sequence
     * gives "bad size: 3".
     */
    public static String appendSequenceSize(final ASN1Sequence sequence, final StringBuilder error) {
        error.append(sequence.size());
        return error.toString();
    }
    
    /**
     * prefix and message are joined with no separator before being logged at debug level under
     * tag.
     */
    public static void logDebug(final String prefix, final String message, final String tag) {
        WLogger.d(tag, prefix + message);
        
    }
    
    /**
     * No separators are added: ("chunk ", 2, "/id", 1) gives "chunk 2/id1".
     */
    public static String concatFour(final String prefix, final int sourceChunks, final String sourceId, final int attemptNumber) {
        return prefix + sourceChunks + sourceId + attemptNumber;

    }
    
    /**
     * capacity only sets the builder's starting size; it is not part of the text.
     */
    public static String buildString5(final int capacity, final String part1, final int part2, final String part3, final int part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4).toString();

    }
    
    /**
     * Only t.toString() is appended, giving the class name and message but no stack trace, and the
     * full builder text is logged as an error.
     */
    public static void logError(final Throwable t, final StringBuilder message, final String tag) {
        message.append(t.toString());
        LogCatUtil.error(tag, message.toString());

    }
    
    public static void appendFourStrings(final StringBuilder stringBuilder, final String a, final String b, final String c, final String d) {
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        stringBuilder.append(d);

    }
    
    public static void logWarn(final int capacity, final String message, final int value, final String tag) {
        // The message is followed by value. capacity only presizes the builder.
        Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
        
    }
    
    /**
     * Adds a leading space, then the view, adapter, layout manager and context, each by its
     * toString and each labelled; a null adapter or layout manager shows as "null".
     */
    public static String appendExceptionLabel(final RecyclerView recyclerView, final StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
        
    }
    
    /**
     * StringBuffer.append(Object) goes through String.valueOf, so a null error adds the text
     * "null".
     */
    public static String newStringBufferWithException(final String message, final Exception error) {
        return new StringBuffer(message).append(error).toString();
        
    }
    
    public static String concatOid(final DERObjectIdentifier oid, final String suffix) {
        return new StringBuffer().append(oid).append(suffix).toString();
        
    }
    
    /**
     * Returns the open builder so the caller can keep appending.
     */
    public static StringBuilder newBuilderWithLong(final int initialCapacity, final String prefix, final long messageId, final String quoteChar) {
        return new StringBuilder(initialCapacity).append(prefix).append(messageId).append(quoteChar);

    }
    
    /**
     * String.valueOf turns a null into "null", so null counts as length 4; ("abc", 2) gives 5.
     */
    public static int lengthPlus(final String segments, final int b) {
        return String.valueOf(segments).length() + b;
        
    }
    
    /**
     * prefix goes at the end of the text result already holds, and result keeps it after the call.
     */
    public static void logInfoAppend(final StringBuilder result, final String prefix, final TraceLogger logger, final String name) {
        result.append(prefix);
        logger.info(name, result.toString());
        
    }
    
    public static String appendTwo(final StringBuilder sb, final String a, final String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
        
    }
    
    /**
     * Unlike logError, this appends the full stack trace text from Log.getStackTraceString before
     * logging at info level.
     */
    public static void logStackTrace(final Throwable throwable, final StringBuilder logBuilder, final String tag) {
        logBuilder.append(Log.getStackTraceString(throwable));
        TbsLog.i(tag, logBuilder.toString());
        
    }
    
    public static StringBuilder concatTypeRef(final String prefixRef, final TypeRef refStr, final String suffix) {
        return new StringBuilder().append(prefixRef).append(refStr).append(suffix);
        
    }
    
    /**
     * If getName returns null, StringBuilder appends the text "null".
     */
    public static String appendTagName(final XmlPullParser xpp, final StringBuilder sb) {
        sb.append(xpp.getName());
        return sb.toString();
        
    }
    
    public static String appendExceptionMessage(final Exception errorObj, final StringBuilder sb) {
        sb.append(errorObj.toString());
        return sb.toString();
        
    }

    /**
     * obj.getClass() is called on obj, so a null obj throws NullPointerException.
     */
    public static String appendObjectClassName(final Object obj, final StringBuffer sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();

    }
    
    /**
     * File.toString gives the path the File was made with, so ("/a/", new File("b.jpg"), ".tmp")
     * gives "/a/b.jpg.tmp".
     */
    public static String buildPath(final String filePrefix, final File pictureFile, final String filePostfix) {
        return new StringBuilder(filePrefix).append(pictureFile).append(filePostfix).toString();
        
    }
    
    public static String buildString4(final int capacity, final String part1, final String part2, final String part3) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).toString();
        
    }
    
    public static StringBuilder newBuilder5b(final String part1, final String part2, final String part3, final String part4, final String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
        
    }
    
    /**
     * Same steps as logError, but the text goes to InnerLoggerUtils.warn.
     */
    public static void logWarningInner(final Throwable throwable, final StringBuilder errMsg, final String TAG) {
        errMsg.append(throwable.toString());
        InnerLoggerUtils.warn(TAG, errMsg.toString());
        
    }
    
    public static StringBuilder newBuilder3b(final String str1, final String str2, final String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3);
        
    }
    
    /**
     * Codes 1 and 2 have names; any other code gives the text "null".
     */
    public static String varianceName(final int i) {
        switch (i) {
            case 1: {
                return "SUPERTYPE";
            }
            case 2: {
                return "COMMON";
            }
            default:
                return "null";
        }
    }
    
    public static String flexibilityName(final int i) {
        switch (i) {
            case 1: {
                return "INFLEXIBLE";
            }
            case 2: {
                return "FLEXIBLE_UPPER_BOUND";
            }
            case 3: {
                return "FLEXIBLE_LOWER_BOUND";
            }
            default:
                return "null";
        }
    }
}
