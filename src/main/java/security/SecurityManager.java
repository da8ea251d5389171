/*
 * Signs, encrypts and decrypts request data through whichever security backend the app has, and
 * also holds general helpers for arrays, system properties, type attributes, coroutine resumption
 * and host-name canonicalization. detectSecurityMode reads the manifest meta-data and then probes
 * for two guard libraries, yielding 1, 2 or 3. sign, encryptString/encryptBytes and
 * decryptString/decryptBytes recompute that mode on every call and branch on it. Auth codes are
 * read from meta-data once and cached in the static authCode field; sign and getAntGuardAuthCode
 * both fill that field when it is null, so whichever runs first decides the cached value for both.
 * The remaining static helpers share no state, and the interface methods build a TreeMap, ignore
 * animation events and list overridden descriptors.
 */
package security;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alipay.android.phone.mobilesdk.storage.encryption.TaobaoSecurityEncryptor;
import com.alipay.blueshield.ISafeSignatureModule;
import com.alipay.blueshield.IStaticCryptoModule;
import com.alipay.blueshield.TrustedTerminalManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdepend.selfutil.ClientSignUtil;
import com.alipay.mobile.common.netsdkextdepend.selfutil.CustomRpcSignUtil;
import com.alipay.mobile.common.netsdkextdepend.selfutil.EnvUtil;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import androidx.core.view.ViewPropertyAnimatorListener;

import descriptors.CallableMemberDescriptor;
import descriptors.annotations.Annotations;

import typecheck.TypeContext;

import types.AnnotationsTypeAttribute;
import types.AnnotationsTypeAttributeKt;
import types.FlexibleType;
import types.FlexibleTypeWithEnhancement;
import types.KotlinType;
import types.SimpleType;
import types.SimpleTypeWithEnhancement;
import types.TypeAttributes;
import types.TypeSystemCommonBackendContext;
import types.TypeWithEnhancement;
import types.UnwrappedType;
import types.model.Substitutor;
import types.model.Type;
import types.model.TypeRef;
import types.model.TypeSystemContext;
import types.model.Typed;

import utils.DFS;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

import kotlin.ExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.UnsafeLazyImpl;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import coroutines.context.DispatchedContinuation;
import coroutines.context.Symbol;
import coroutines.context.SystemPropsKt;
import coroutines.context.ThreadContextKt;
import coroutines.eventloop.CompletableJob;
import coroutines.eventloop.CoroutineContextKt;
import coroutines.eventloop.CoroutineExceptionHandler;
import coroutines.eventloop.CoroutineExceptionHandlerImplKt;
import coroutines.eventloop.Empty;
import coroutines.eventloop.Job;
import coroutines.eventloop.JobImpl;
import coroutines.eventloop.Task;
import coroutines.eventloop.UndispatchedCoroutine;

import okhttp3.internal.Util;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import okio.Buffer;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Stateless apart from the static auth-code cache: every instance behaves the same, because
 * neither constructor stores anything.
 */
public class SecurityManager implements ObjectConstructor<Object>, ViewPropertyAnimatorListener, DFS.Neighbors {


    /**
     * Both shared instances come from the no-argument constructor, so they are interchangeable.
     */
    public static final SecurityManager defaultInstance = new SecurityManager();
    public static final SecurityManager sharedInstance = new SecurityManager();

    public static SecurityManager instance;
    /**
     * Null means the meta-data has not been read yet; an empty string means it was read and had no
     * code, or the read failed, so later calls do not retry.
     */
    public static String authCode;
    public static byte[] keyBytes;


    /**
     * Zero-length arrays have no elements that could change, so one instance of each can be
     * shared.
     */
    public static final int[] emptyIntArray = new int[0];
    public static final long[] emptyLongArray = new long[0];
    public static final Object[] emptyObjectArray = new Object[0];

    public static String[] codeTable = {"120", "0", "196", "1", "213", "2", "2"};

    /**
     * Converts an element count to bytes, rounds that byte size up with roundUpCapacity, and
     * converts back to elements. For example, size 6 gives 24 bytes, which rounds to 52, and 52 /
     * 4 = 13 elements. size * 4 overflows for counts above Integer.MAX_VALUE / 4.
     */
    public static int roundUpTo4Bytes(int size) {
        return roundUpCapacity(size * 4) / 4;
    }

    /**
     * Same rounding for 8-byte elements, with integer division. For example, size 3 gives 24
     * bytes, which rounds to 52, and 52 / 8 = 6 elements, which is still at least 3.
     */
    public static int roundUpTo8Bytes(int size) {
        return roundUpCapacity(size * 8) / 8;
    }


    /**
     * Returns the smallest candidate in the sequence 4, 20, 52, 116, ... (a power of two minus 12)
     * that is at least size. For example, size 100 returns 116. Zero and negative sizes return 4.
     * A size above the last candidate is returned unchanged.
     */
    public static int roundUpCapacity(int size) {
        for (int i = 4; i < 32; i++) {
            // At i == 31, 1 << 31 is Integer.MIN_VALUE, and subtracting 12 wraps round to
            // 2147483636, which serves as the last and largest candidate.
            int capacity = (1 << i) - 3 * 4;
            if (size <= capacity)
                return capacity;
        }

        return size;
    }

    /**
     * Searches only the first size entries, which must be sorted ascending. Returns the index of a
     * match, or the bitwise complement of the insertion point when there is none. For example,
     * {1,3,5} with value 4 ends with lo = 2 and returns ~2 = -3; the caller recovers position 2
     * with ~result. With duplicate values, any matching index may be returned.
     */
    public static int binarySearchInts(int[] ints, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves lo + hi correctly even when the sum overflows int.
            final int mid = (lo + hi) >>> 1;
            int midVal = ints[mid];
            if (midVal < value)
                lo = mid + 1;
            else if (midVal > value)
                hi = mid - 1;
            else
                return mid; // value found
        }
        return ~lo; // value not present
    }

    /**
     * Long counterpart of binarySearchInts with the same contract: a match index, or
     * ~insertionPoint when absent.
     */
    public static int binarySearchLongs(long[] longs, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            long midVal = longs[mid];
            if (midVal < value)
                lo = mid + 1;
            else if (midVal > value)
                hi = mid - 1;
            else
                return mid; // value found
        }
        return ~lo; // value not present
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Both null counts as equal; a null first argument with a non-null second is unequal, and
        // equals is never called on null.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Reads the appkey manifest meta-data and returns "" when it is missing or empty, or when any
     * step throws. A null metaData bundle raises a NullPointerException that the catch absorbs.
     * The value is logged only when it is found.
     */
    public static String getAppKeyFromMetaData(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData.get("appkey");
            String appKey = "";
            if (value != null) {
                // toString lets integer meta-data values work as well as strings.
                appKey = value.toString();
            }
            if (!TextUtils.isEmpty(appKey)) {
                LoggerFactory.getTraceLogger().info("SecurityManager", "getAppKeyFromMetaData. appkey=[" + appKey + "]");
                return appKey;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("SecurityManager", "getAppKeyFromMetaData get appkey fail", e);
        }
        return "";
    }


    public static final Symbol COMPLETING_ALREADY = new Symbol("COMPLETING_ALREADY");
    public static final Symbol COMPLETING_WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol COMPLETING_RETRY = new Symbol("COMPLETING_RETRY");
    public static final Symbol TOO_LATE_TO_CANCEL = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol SEALED = new Symbol("SEALED");
    public static final Empty EMPTY_FALSE = new Empty(false);
    public static final Empty EMPTY_TRUE = new Empty(true);

    /**
     * Returns attributes whose annotations attribute carries newAnnotations. If the current
     * annotations are the same object, the input is returned unchanged. Otherwise any existing
     * annotations attribute is removed first, and the new one is added only when newAnnotations is
     * non-empty. An empty newAnnotations therefore strips the annotations.
     */
    public static final TypeAttributes replaceAnnotations(TypeAttributes attributes, Annotations newAnnotations) {
        // This is an identity comparison, so an equal but distinct Annotations object still goes
        // through the rebuild.
        if (AnnotationsTypeAttributeKt.getAnnotations(attributes) == newAnnotations) {
            return attributes;
        }
        // drop the annotations attribute that is already present
        AnnotationsTypeAttribute existing = AnnotationsTypeAttributeKt.getAnnotationsAttribute(attributes);
        if (existing != null) {
            TypeAttributes filtered;
            if (!attributes.isEmpty()) {
                Iterable entries = attributes.arrayMap;
                ArrayList list = new ArrayList<>();
                for (Object entry : entries) {
                    if (!Intrinsics.areEqual(entry, existing)) {
                        list.add(entry);
                    }
                }
                // The set is rebuilt only when the filter really dropped an entry; otherwise the
                // original object is kept.
                if (list.size() != attributes.arrayMap.getSize()) {
                    filtered = TypeAttributes.Companion.create(list);
                } else {
                    filtered = attributes;
                }
            } else {
                filtered = attributes;
            }
            if (filtered != null) {
                attributes = filtered;
            }
        }
        // Once the old attribute has been removed, there is nothing to add for empty annotations,
        // so the stripped attributes are returned.
        if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
            return attributes;
        }
        AnnotationsTypeAttribute annotationsAttribute = new AnnotationsTypeAttribute(newAnnotations);
        TypeAttributes.Companion registry = TypeAttributes.Companion;
        // The registry maps the attribute's key to its slot in arrayMap, and an empty slot means
        // no attribute of that kind is present.
        int index = registry.getId(annotationsAttribute.getKey());
        if (attributes.arrayMap.get(index) == null) {
            // An empty set is built directly from the single attribute; a non-empty one is rebuilt
            // from its existing entries plus the new one.
            if (attributes.isEmpty()) {
                attributes = new TypeAttributes(CollectionsKt.listOf(annotationsAttribute));
            } else {
                attributes = registry.create(CollectionsKt.plus(CollectionsKt.toList(attributes), annotationsAttribute));
            }
        }
        return attributes;
    }

    /**
     * Empty annotations map to the shared TypeAttributes.Empty; anything else gets a set holding
     * one annotations attribute.
     */
    public static final TypeAttributes createAnnotations(Annotations annotations) {
        TypeAttributes attributes;
        if (annotations.isEmpty()) {
            attributes = TypeAttributes.Empty;
        } else {
            attributes = TypeAttributes.Companion.create(CollectionsKt.listOf(new AnnotationsTypeAttribute(annotations)));
        }
        return attributes;
    }

    /**
     * Passes on origin's enhancement, or null when origin is not a TypeWithEnhancement. In the
     * null case replaceOrigin only strips enhancement wrappers from type.
     */
    public static final UnwrappedType withOrigin(UnwrappedType type, KotlinType origin) {
        return replaceOrigin(type, unwrapAbbreviation(origin));
    }

    /**
     * First peels any TypeWithEnhancement wrappers off type by recursion. It then wraps the bare
     * type with origin unless origin is null or equal to it. A simple type becomes
     * SimpleTypeWithEnhancement and a flexible type becomes FlexibleTypeWithEnhancement; any other
     * kind throws NoWhenBranchMatchedException.
     */
    public static final UnwrappedType replaceOrigin(UnwrappedType type, KotlinType origin) {
        if (type instanceof TypeWithEnhancement) {
            return replaceOrigin(((TypeWithEnhancement) type).getOrigin(), origin);
        }
        if (origin != null && !Intrinsics.areEqual(origin, type)) {
            if (type instanceof SimpleType) {
                return new SimpleTypeWithEnhancement((SimpleType) type, origin);
            }
            if (!(type instanceof FlexibleType)) {
                throw new NoWhenBranchMatchedException();
            }
            return new FlexibleTypeWithEnhancement((FlexibleType) type, origin);
        }
        return type;
    }

    /**
     * Returns the enhancement of an enhanced type and null for every other type.
     */
    public static final KotlinType unwrapAbbreviation(KotlinType type) {
        return type instanceof TypeWithEnhancement ? ((TypeWithEnhancement) type).getEnhancement() : null;
    }

    /**
     * True for the two backend modes that detectSecurityMode can return; 3, the local
     * client-signing mode, is excluded.
     */
    public static final boolean isWirelessOrLandun(int type) {
        return type == 1 || type == 2;
    }

    /**
     * Signs through the trusted-terminal signature module. The request's bsAuthCode is filled in,
     * first from the cached meta-data code and then from a fixed fallback, and it is written back
     * into the request. signType 1, 3, 4 and 5 each select their own module code; every other
     * value, including 0 and 2, shares the last one. An empty or null signature yields a failed
     * result; otherwise the result carries the signature and the request's signType.
     */
    public static SignResult signWithTrustedTerminal(Context mContext, SignRequest aliSignRequest) {
        if (TextUtils.isEmpty(aliSignRequest.bsAuthCode)) {
            aliSignRequest.bsAuthCode = getAntGuardAuthCode();
        }
        if (TextUtils.isEmpty(aliSignRequest.bsAuthCode)) {
            aliSignRequest.bsAuthCode = "abs_1222";
        }

        // The auth code chosen above selects which TrustedTerminalManager instance supplies the
        // module.
        ISafeSignatureModule module = (ISafeSignatureModule) TrustedTerminalManager.getInstance(mContext, aliSignRequest.bsAuthCode)
                .getModule(ISafeSignatureModule.class);

        SignResult result = new SignResult();
        int signType = aliSignRequest.signType;
        result.signType = signType;
        String sign;
        if (signType == 1) {
            sign = module.signString(34, aliSignRequest.appkey, aliSignRequest.content);
        } else if (signType == 3) {
            sign = module.signString(35, aliSignRequest.appkey, aliSignRequest.content);
        } else if (signType == 4) {
            sign = module.signString(99, aliSignRequest.appkey, aliSignRequest.content);
        } else if (signType == 5) {
            sign = module.signString(96, aliSignRequest.appkey, aliSignRequest.content);
        } else {
            sign = module.signString(97, aliSignRequest.appkey, aliSignRequest.content);
        }

        // TextUtils.isEmpty treats null and "" alike, so a module that returns either is reported
        // as a failure.
        if (TextUtils.isEmpty(sign)) {
            result.setSuccess(false);
            result.setErrorCode("landun sign failed");
            return result;
        }

        result.sign = sign;
        result.setSuccess(true);
        return result;
    }

    /**
     * Lazily reads ant_guard_auth_code from the application meta-data, caching the code or "" on
     * absence or any exception. Later calls return the cached value without touching the package
     * manager. Because sign fills the same field from a different key, whichever runs first fixes
     * what both see.
     */
    public static String getAntGuardAuthCode() {
        if (authCode == null) {
            try {
                Context mContext = LoggerFactory.getLogContext().getApplicationContext();
                ApplicationInfo applicationInfo = mContext.getPackageManager()
                        .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                Object codeObj = metaData.get("ant_guard_auth_code");
                String code = "";
                if (codeObj != null) {
                    code = codeObj.toString();
                }
                if (!TextUtils.isEmpty(code)) {
                    authCode = code;
                } else {
                    authCode = "";
                }
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error("SecurityManager", t);
                authCode = "";
            }
        }
        return authCode;
    }

    /**
     * Resolves the backend in a fixed order. First, an explicit mpaas_security_mode meta-data
     * value: one recognized value maps to 1 and the other to 2. Otherwise, the presence of the
     * security guard library gives 1, then the presence of TrustedTerminalManager gives 2, and
     * anything else gives 3. Nothing is cached, so every sign or crypto call repeats these
     * lookups. For example, meta-data naming mode 2 returns 2 without probing, even when both
     * libraries are bundled.
     */
    public static int detectSecurityMode() {
        int detectValue = -1;
        Context mContext = EnvUtil.getContext();
        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData.get("mpaas_security_mode");

            String appKey = "";
            if (value != null) {
                appKey = value.toString();
            }

            if (TextUtils.equals("alibaba", appKey)) {
                detectValue = 1;
            } else if (TextUtils.equals("antGroup", appKey)) {
                detectValue = 2;
            }

            // An unrecognized value, an absent value or a failed lookup all leave -1, which falls
            // through to the class probes below.
            if (detectValue != -1) {
                return detectValue;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("SecurityManager", "getAppKeyFromMetaData get appkey fail", e);
        }

        try {
            // touching the security guard class fails when it is not bundled
            int guardProbe = SecurityGuardManager.h;
            // The field value is ignored; only whether the read throws matters, and a present
            // library here takes precedence over the probe below.
            detectValue = 1;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().debug("SecurityManager", "security guard reflect failed");
        }

        if (detectValue != -1) {
            return detectValue;
        }

        try {
            // reflect ant guard manager
            Class.forName("com.alipay.blueshield.TrustedTerminalManager");
            detectValue = 2;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().debug("SecurityManager", "ant guard reflect failed");
        }

        if (detectValue != -1) {
            return detectValue;
        }

        // Neither library was found: sign falls back to local hashing with the app secret, and the
        // crypto methods throw.
        return 3;
    }

    /**
     * Thread.interrupted clears the interrupt flag as it reads it, so once this throws the thread
     * is no longer marked interrupted.
     */
    public void checkInterrupted() throws InterruptedIOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException("thread interrupted");
        }
    }

    public SecurityManager() {
    }

    /**
     * The argument is not kept; the result is the same stateless object the no-argument
     * constructor gives.
     */
    public SecurityManager(ConstructorConstructor constructorConstructor) {
        this();
    }

    /**
     * Dispatches on detectSecurityMode. Mode 1 uses the security guard signature component (or the
     * VMP path for custom types), mode 2 delegates to signWithTrustedTerminal, and mode 3 hashes
     * locally with the app secret. The request is updated in place: appkey, authCode and appSec
     * are filled from meta-data when empty. Failures mostly come back as results with success
     * false or empty sign data; SecException from the component and unsupported-algorithm errors
     * in the SHA-256 branch propagate.
     */
    public SignResult sign(SignRequest aliSignRequest) throws SecException {
        int mode = detectSecurityMode();

        // The app key is filled before dispatch, so every mode sees it, including
        // signWithTrustedTerminal.
        if (TextUtils.isEmpty(aliSignRequest.appkey)) {
            aliSignRequest.appkey = getAppKeyFromMetaData(EnvUtil.getContext());
        }
        String sign = null;
        if (mode == 1) {
            LoggerFactory.getTraceLogger().info("SecurityManager", "use wireless sign");
            SecurityGuardManager sgMng = SecurityGuardManager.getInstance(EnvUtil.getContext());
            SignResult result;
            // A missing manager or component produces empty sign data rather than an exception.
            if (sgMng == null) {
                LoggerFactory.getTraceLogger().warn("SecurityManager", "[doSignature] request data sign fail, sgMng is null");
                result = SignResult.newEmptySignData();
            } else {
                ISecureSignatureComponent ssComp = sgMng.getSecureSignatureComp();
                if (ssComp == null) {
                    LoggerFactory.getTraceLogger().warn("SecurityManager", "[doSignature] request data sign fail, ssComp is null");
                    result = SignResult.newEmptySignData();
                } else {
                    result = new SignResult();
                    HashMap<String, String> reqData = new HashMap<>();
                    // The component reads the text to sign from the INPUT entry of the parameter
                    // map.
                    reqData.put("INPUT", aliSignRequest.content);

                    SecurityGuardParamContext sgContext = new SecurityGuardParamContext();
                    sgContext.paramMap = reqData;
                    sgContext.appKey = aliSignRequest.appkey;
                    // Custom sign types bypass the component entirely and sign through the VMP
                    // instance instead. Holding the lock on CustomRpcSignUtil.class makes
                    // concurrent sign calls take turns with the shared instance and its
                    // initialization.
                    if (aliSignRequest.isSignTypeCustom()) {
                        String content = aliSignRequest.content;
                        String signature = null;
                        synchronized (CustomRpcSignUtil.class) {
                            try {
                                // receives the inner error code of the VMP call
                                byte[] innerErrorBytes = new byte[4];
                                try {
                                    if (CustomRpcSignUtil.initAvmpInstance()) {
                                        // The content is signed as UTF-8 bytes, and the returned
                                        // bytes are read back as UTF-8 text to form the signature.
                                        byte[] bytes = content.getBytes("UTF-8");
                                        byte[] signedBytes = (byte[]) CustomRpcSignUtil.avmpInstance.invokeAVMP("sign", new byte[0].getClass(), 4,
                                                bytes, bytes.length, null, innerErrorBytes, 0);
                                        if (signedBytes != null) {
                                            String decoded = new String(signedBytes, "UTF-8");
                                            LoggerFactory.getTraceLogger()
                                                    .debug("CustomRpcSignUtil", "get vmp signature =".concat(decoded));
                                            signature = decoded;
                                        } else {
                                            LoggerFactory.getTraceLogger()
                                                    .warn("CustomRpcSignUtil", "avmp sign return null with no exception");
                                        }
                                    }
                                } catch (SecException e) {
                                    // The four bytes the VMP call may have written are read as a
                                    // little-endian int purely for the log. For example, {1,0,0,0}
                                    // logs innerErrorCode=1, and untouched bytes log 0.
                                    int innerErrorCode = ByteBuffer.wrap(innerErrorBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                                    LoggerFactory.getTraceLogger().error("CustomRpcSignUtil",
                                            "avmp sign normal failed with errorCode=" + e.getErrorCode()
                                                    + " innerErrorCode=" + innerErrorCode, e);
                                }
                            } catch (Throwable e) {
                                LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", e);
                            }
                        }
                        // Every failure path above leaves signature null, so any error becomes
                        // empty sign data; success reports signType 10.
                        if (signature == null) {
                            return SignResult.newEmptySignData();
                        }
                        result.sign = signature;
                        result.signType = 10;
                        result.setSuccess(true);
                        return result;
                    } else if (aliSignRequest.isSignTypeMD5()) {
                        sgContext.requestType = 4;
                    } else if (aliSignRequest.isSignTypeHmacSha1()) {
                        sgContext.requestType = 3;
                        result.signType = 1;
                    } else if (aliSignRequest.isSignTypeAtlas()) {
                        // Atlas signing also adds an ATLAS entry alongside INPUT in the parameter
                        // map.
                        reqData.put("ATLAS", "a");
                        sgContext.requestType = 5;
                        result.signType = 2;
                    } else if (aliSignRequest.isSignTypeHMACSHA256()) {
                        sgContext.requestType = 10;
                        result.signType = 3;
                    } else if (aliSignRequest.isSignTypeSHA256()) {
                        sgContext.requestType = 11;
                        result.signType = 4;
                    } else if (aliSignRequest.isSignTypeSM3()) {
                        sgContext.requestType = 12;
                        result.signType = 5;
                    }

                    // A non-empty authCode on the request wins; otherwise the shared cache is
                    // used, filled once from security_guard_auth_code. If getAntGuardAuthCode
                    // filled the cache earlier, its value is used here instead.
                    if (TextUtils.isEmpty(aliSignRequest.authCode)) {
                        if (authCode == null) {
                            try {
                                Context mContext = LoggerFactory.getLogContext().getApplicationContext();
                                ApplicationInfo applicationInfo = mContext.getPackageManager()
                                        .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                                Bundle metaData = applicationInfo.metaData;
                                Object codeObj = metaData.get("security_guard_auth_code");
                                String code = null;
                                if (codeObj != null) {
                                    code = codeObj.toString();
                                }
                                // A missing key leaves code null, and TextUtils.isEmpty treats
                                // that like "", so the cache stores "".
                                if (!TextUtils.isEmpty(code)) {
                                    authCode = code;
                                } else {
                                    authCode = "";
                                }
                            } catch (Throwable t) {
                                LoggerFactory.getTraceLogger().error("SecurityManager", t);
                                authCode = "";
                            }
                        }
                        aliSignRequest.authCode = authCode;
                    }
                    // SecException from signRequest leaves this method uncaught; otherwise success
                    // is set without inspecting the returned string.
                    result.sign = ssComp.signRequest(sgContext, aliSignRequest.authCode);
                    result.setSuccess(true);
                    LoggerFactory.getTraceLogger().warn("SecurityManager",
                            "[doSignature] Get security signed string: " + result.sign + ", " + " requestType: " + sgContext.requestType + ", " + " appKey: " + sgContext.appKey);
                }
            }
            return result;
        }
        if (mode == 2) {
            LoggerFactory.getTraceLogger().info("SecurityManager", "use landun sign");
            return signWithTrustedTerminal(EnvUtil.getContext(), aliSignRequest);
        }
        if (mode == 3) {
            LoggerFactory.getTraceLogger().info("SecurityManager", "use client sign");
            // The app secret comes from the request or, failing that, from mpaas_appsec meta-data.
            // Only a masked placeholder is ever logged, and the resolved value, possibly "", is
            // written back to the request.
            if (TextUtils.isEmpty(aliSignRequest.appSec)) {
                Context context = EnvUtil.getContext();
                String appSec;
                try {
                    Object value = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                            .get("mpaas_appsec");
                    if (value != null) {
                        appSec = value.toString();
                    } else {
                        appSec = null;
                    }
                    if (!TextUtils.isEmpty(appSec)) {
                        LoggerFactory.getTraceLogger().info("ClientSignUtil", "getAppKeyFromMetaData. appsec=[***]");
                    } else {
                        appSec = "";
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().warn("ClientSignUtil", "getAppKeyFromMetaData get appsec fail", e);
                    appSec = "";
                }
                aliSignRequest.appSec = appSec;
            }
            SignResult result;
            // Without a secret nothing is hashed, and an error result is returned immediately.
            if (TextUtils.isEmpty(aliSignRequest.appSec)) {
                result = new SignResult();
                result.setErrorCode("7014.4");
                result.setSuccess(false);
            } else {
                int signType = aliSignRequest.signType;
                // signType 3 is an HMAC-SHA256 keyed by the secret. Types 4, 5 and every other
                // value hash the string secret + "&" + content with SHA-256, SM3 or MD5
                // respectively, and hex-encode the digest. For example, secret "k" and content
                // "a=1" hash "k&a=1".
                if (signType == 3) {
                    result = new SignResult();
                    result.signType = aliSignRequest.signType;
                    try {
                        result.sign = ClientSignUtil.hmacSha256Hex(aliSignRequest.content, aliSignRequest.appSec);
                        result.setSuccess(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setErrorCode("701");
                        result.setSuccess(false);
                    }
                } else if (signType == 4) {
                    String beSignStr_sha = aliSignRequest.appSec + "&" + aliSignRequest.content;
                    LoggerFactory.getTraceLogger().debug("ClientSignUtil", aliSignRequest.content);
                    result = new SignResult();
                    result.signType = aliSignRequest.signType;
                    try {
                        byte[] beSignData = beSignStr_sha.getBytes("utf-8");
                        MessageDigest digest;
                        try {
                            digest = MessageDigest.getInstance("SHA-256");
                        } catch (NoSuchAlgorithmException e) {
                            // NoSuchAlgorithmException becomes an IllegalArgumentException, which
                            // the UnsupportedEncodingException handler below does not catch, so it
                            // leaves sign.
                            throw new IllegalArgumentException(e);
                        }
                        sign = ClientSignUtil.toHex(digest.digest(beSignData));
                        result.setSuccess(true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    // If encoding failed, sign still holds the null it was initialized with, so
                    // the failed result carries a null signature.
                    result.sign = sign;
                } else if (signType == 5) {
                    String beSignStr_sm3 = new StringBuilder(aliSignRequest.appSec).append("&")
                            .append(aliSignRequest.content).toString();
                    LoggerFactory.getTraceLogger().debug("ClientSignUtil", aliSignRequest.content);
                    result = new SignResult();
                    result.signType = aliSignRequest.signType;
                    try {
                        byte[] beSignData = beSignStr_sm3.getBytes(StandardCharsets.UTF_8);
                        SM3Digest sm3 = new SM3Digest();
                        sm3.update(beSignData, 0, beSignData.length);
                        // SM3 produces a 256-bit digest, hence the 32-byte output buffer that
                        // doFinal fills from offset 0.
                        byte[] signbyte = new byte[32];
                        sm3.doFinal(signbyte, 0);
                        result.sign = ClientSignUtil.toHex(signbyte);
                        result.setSuccess(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setErrorCode("702");
                        result.setSuccess(false);
                    }
                } else {
                    String beSignStr = aliSignRequest.appSec + "&" + aliSignRequest.content;
                    LoggerFactory.getTraceLogger().debug("ClientSignUtil", aliSignRequest.content);
                    result = new SignResult();
                    result.signType = aliSignRequest.signType;
                    try {
                        // The same digest over secret + "&" + content; both checked exceptions
                        // give a failed result with the same error code.
                        sign = ClientSignUtil.toHex(MessageDigest.getInstance("MD5").digest(beSignStr.getBytes("utf-8")));
                        result.setSuccess(true);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        result.setErrorCode("704");
                        result.setSuccess(false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        result.setErrorCode("704");
                        result.setSuccess(false);
                    }
                    result.sign = sign;
                }
            }
            return result;
        }
        // Reached only for a mode outside 1 to 3. detectSecurityMode as written returns only those
        // three, and this result gets an error code without a success flag being set.
        SignResult signResult = new SignResult();
        signResult.setErrorCode("4012");
        return signResult;
    }

    /**
     * A SecurityException while reading the property is treated the same as an absent property:
     * both return null.
     */
    public static final String getSystemPropertyOrNull(String key) {
        int propsInit = SystemPropsKt.AVAILABLE_PROCESSORS;
        String systemPropertyOrNull;
        try {
            systemPropertyOrNull = System.getProperty(key);
        } catch (SecurityException e) {
            systemPropertyOrNull = null;
        }

        return systemPropertyOrNull;
    }

    /**
     * Bit 4 of i14 replaces the minimum with 1, and bit 8 replaces the maximum with
     * Integer.MAX_VALUE; o is ignored. Because all the bounds are ints and the range check is
     * enforced, the long result always fits the cast to int. For example, i14 = 12 reads the
     * property within 1..Integer.MAX_VALUE, defaulting to i11.
     */
    public static int getSystemIntProperty(String str, int i11, int i12, int i13, int i14, Object o) {
        return (int) readSystemLongProperty(str, i11, (i14 & 4) != 0 ? 1 : i12,
                (i14 & 8) != 0 ? Integer.MAX_VALUE : i13);
    }

    /**
     * Long counterpart with the same mask bits: bit 4 forces the minimum to 1, and bit 8 forces
     * the maximum to Long.MAX_VALUE.
     */
    public static long getSystemLongProperty(String str, long defaultValue, long minValue, long maxValue, int i14, Object o) {
        return readSystemLongProperty(str, defaultValue, (i14 & 4) != 0 ? 1 : minValue,
                (i14 & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }

    /**
     * Returns defaultValue when the property is absent or unreadable, without range-checking it. A
     * present value must be a strict decimal long within minValue..maxValue inclusive, or
     * IllegalStateException is thrown. For example, with range 1..10 the value "0" throws, while
     * "7" returns 7.
     */
    public static final long readSystemLongProperty(String str, long defaultValue, long minValue, long maxValue) {
        String systemProp = getSystemPropertyOrNull(str);
        if (systemProp != null) {
            CharsKt.checkRadix(10);
            // decimal parse that yields null on any malformed or overflowing input
            Long parsedValue = null;
            int numberLength = systemProp.length();
            if (numberLength != 0) {
                char firstChar = systemProp.charAt(0);
                // Digits are accumulated as a negative number, so Long.MIN_VALUE can be
                // represented. The limit is -Long.MAX_VALUE for positive input and Long.MIN_VALUE
                // for input with a leading minus.
                long limit = -Long.MAX_VALUE;
                boolean isNegativeNumber = false;
                boolean valid = true;
                int indexOfNumber = 0;
                // Characters below '0' are accepted only as a leading sign, and a lone sign is
                // invalid. Anything else, such as a space, is rejected. Letters pass this test but
                // fail the digit check below.
                if (firstChar < '0') {
                    if (numberLength == 1) {
                        valid = false;
                    } else if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        isNegativeNumber = true;
                        indexOfNumber = 1;
                    } else if (firstChar == '+') {
                        indexOfNumber = 1;
                    } else {
                        valid = false;
                    }
                }
                if (valid) {
                    long curValue = 0L;
                    long lastMinLimit = -256204778801521550L;
                    while (indexOfNumber < numberLength) {
                        // Character.digit also accepts non-ASCII Unicode decimal digits, so those
                        // parse as their digit values.
                        int digit = Character.digit((int) systemProp.charAt(indexOfNumber), 10);
                        if (digit < 0) {
                            valid = false;
                            break;
                        }
                        // The starting value of lastMinLimit acts as a marker. The first time
                        // curValue falls below it, the real bound limit / 10 is computed, and
                        // falling below that bound means another digit would overflow.
                        if (curValue < lastMinLimit) {
                            if (lastMinLimit != -256204778801521550L) {
                                valid = false;
                                break;
                            }
                            lastMinLimit = limit / 10;
                            if (curValue < lastMinLimit) {
                                valid = false;
                                break;
                            }
                        }
                        long scaled = curValue * 10;
                        // Rejects the digit when subtracting it would pass the limit. For example,
                        // "-9223372036854775808" ends with scaled == Long.MIN_VALUE + 8, which is
                        // not below limit + 8, so it parses. "9223372036854775808" has limit + 8 =
                        // -9223372036854775799, and scaled -9223372036854775800 is below that, so
                        // it is rejected.
                        if (scaled < limit + digit) {
                            valid = false;
                            break;
                        }
                        curValue = scaled - digit;
                        indexOfNumber++;
                    }
                    if (valid) {
                        // The negative accumulator is flipped back for unsigned or plus-signed
                        // input.
                        parsedValue = isNegativeNumber ? curValue : -curValue;
                    }
                }
            }

            if (parsedValue == null) {
                throw new IllegalStateException("System property '" + str + "' has unrecognized value '" + systemProp + "'");
            }
            defaultValue = parsedValue;
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("System property '");
                sb2.append(str);
                sb2.append("' should be in range ");
                sb2.append(minValue);
                sb2.append("..").append(maxValue).append(", but is '");
                String message = sb2.append(defaultValue).append('\'').toString();
                throw new IllegalStateException(message);
            }
        }
        return defaultValue;
    }

    /**
     * Always throws. Indices 7 and 10 report a null return value, using two format arguments and
     * IllegalStateException. Every other index reports a null parameter, using three arguments and
     * IllegalArgumentException. For example, i = 11 gives parameter 'type1' in method equalTypes.
     * Unlisted indices fall to the default names in each switch.
     */
    public static void throwArgumentException(int i) {
        String format = i != 7 && i != 10 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] objArr = new Object[i != 7 && i != 10 ? 3 : 2];
        switch (i) {
            case 1:
            case 3:
            case 18:
            case 20:
                objArr[0] = "supertype";
                break;
            case 4:
                objArr[0] = "typeCheckingProcedureCallbacks";
                break;
            case 5:
            case 8:
            case 23:
                objArr[0] = "parameter";
                break;
            case 6:
            case 9:
                objArr[0] = "argument";
                break;
            case 7:
            case 10:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
                break;
            case 11:
                objArr[0] = "type1";
                break;
            case 12:
                objArr[0] = "type2";
                break;
            case 13:
                objArr[0] = "typeParameter";
                break;
            case 14:
                objArr[0] = "typeArgument";
                break;
            case 15:
                objArr[0] = "typeParameterVariance";
                break;
            case 16:
                objArr[0] = "typeArgumentVariance";
                break;
            case 21:
                objArr[0] = "subtypeArgumentProjection";
                break;
            case 22:
                objArr[0] = "supertypeArgumentProjection";
                break;
            default:
                objArr[0] = "subtype";
                break;
        }
        if (i == 7) {
            objArr[1] = "getOutType";
        } else if (i == 10) {
            objArr[1] = "getInType";
        } else {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
        }
        // The array for 7 and 10 has only two slots, so those cases must skip writing index 2;
        // writing it would throw ArrayIndexOutOfBoundsException before the intended message.
        switch (i) {
            case 5:
            case 6:
                objArr[2] = "getOutType";
                break;
            case 7:
            case 10:
                break;
            case 8:
            case 9:
                objArr[2] = "getInType";
                break;
            case 11:
            case 12:
                objArr[2] = "equalTypes";
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                objArr[2] = "getEffectiveProjectionKind";
                break;
            case 17:
            case 18:
                objArr[2] = "isSubtypeOf";
                break;
            case 19:
            case 20:
                objArr[2] = "checkSubtypeForTheSameConstructor";
                break;
            case 21:
            case 22:
            case 23:
                objArr[2] = "capture";
                break;
            default:
                objArr[2] = "findCorrespondingSupertype";
                break;
        }
        String message = String.format(format, objArr);
        throw i != 7 && i != 10 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Logs at FINE level as queue name, then the message left-justified to 22 characters, then the
     * task name, so that task names line up across lines. Messages longer than 22 characters are
     * not truncated.
     */
    public static final void logMessage(okhttp3.internal.concurrent.Task task, TaskQueue queue, String msg) {
        Logger logger = TaskRunner.Companion.getLogger();
        String queueName = queue.getName$okhttp();
        String padded = String.format("%-22s", Arrays.copyOf(new Object[]{msg}, 1));
        logger.fine(queueName + " " + padded + ": " + task.getName());
    }

    /**
     * Reports whether type or any supertype reachable from it is a non-nullable class type or a
     * definitely-not-null type. The walk uses the state's deque and visited set, which
     * state.initialize must create first; state.clear runs on both normal returns. It throws once
     * more than 1000 distinct types have been visited.
     */
    public static final boolean hasNotNullSuperType(TypeContext state, TypeRef type, TypeContext.TypeInfo supertypesPolicy) {
        TypeSystemContext context = state.typeSystemContext;
        if ((context.isClassType(type) && !context.isMarkedNullable(type)) || context.isDefinitelyNotNullType(type)) {
            return true;
        }
        state.initialize();
        ArrayDeque<TypeRef> deque = state.supertypesDeque;
        Intrinsics.checkNotNull(deque);
        Set<TypeRef> set = state.supertypesSet;
        Intrinsics.checkNotNull(set);
        deque.push(type);
        while (!deque.isEmpty()) {
            if (set.size() > 1000) {
                throw new IllegalStateException(new StringBuilder("Too many supertypes for type: ").append(type).append(". Supertypes = ")
                        .append(CollectionsKt.joinToString(set, ", ", "", "", -1, "...", null)).toString());
            }
            TypeRef curType = deque.pop();
            if (set.add(curType)) {
                // A nullable node gets the None policy, which is then turned into null, so the
                // supertypes of a nullable type are never expanded.
                TypeContext.TypeInfo policy = context.isMarkedNullable(curType) ? TypeContext.TypeInfo.None.INSTANCE : supertypesPolicy;
                if (Intrinsics.areEqual(policy, TypeContext.TypeInfo.None.INSTANCE)) {
                    policy = null;
                }
                if (policy == null) {
                    continue;
                }
                TypeSystemContext typeContext = state.typeSystemContext;
                for (Type supertype : typeContext.supertypes(typeContext.typeConstructor(curType))) {
                    // The policy maps each raw supertype into the form that is tested and queued,
                    // so the same policy governs both the check and further expansion.
                    TypeRef next = policy.transformType(state, supertype);
                    if ((context.isClassType(next) && !context.isMarkedNullable(next)) || context.isDefinitelyNotNullType(next)) {
                        state.clear();
                        return true;
                    }
                    deque.add(next);
                }
            }
        }
        state.clear();
        return false;
    }

    /**
     * Hands the exception to the context's CoroutineExceptionHandler when there is one, and
     * otherwise to the global handler. If the handler itself throws something different, that
     * failure is wrapped with the original attached as suppressed, and the wrapper goes to the
     * global handler. A handler that rethrows the same exception sends the original onward
     * unchanged.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            if (exception != handlerException) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception",
                        handlerException);
                ExceptionsKt.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, exception);
            return;
        }
        CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, exception);
    }

    /**
     * The checks run in order: a Nothing type always ends the search, a marked-nullable type never
     * does, and a stub type ends it only when the state allows stubs to equal anything. Otherwise
     * the type ends the search when its constructor equals end.
     */
    public static final boolean isEndNode(TypeContext state, TypeRef type, Typed end) {
        TypeSystemContext context = state.typeSystemContext;
        if (context.isNothing(type)) {
            return true;
        }
        if (context.isMarkedNullable(type)) {
            return false;
        }
        if (state.isStubTypeEqualsToAnything && context.isStubType(type)) {
            return true;
        }
        return context.areEqualTypeConstructors(context.typeConstructor(type), end);
    }

    public static final boolean isUpperCaseAt(String text, int index, boolean asciiOnly) {
        char charAt = text.charAt(index);
        // With asciiOnly only 'A' to 'Z' count; otherwise any Unicode uppercase letter does. An
        // index outside the string throws StringIndexOutOfBoundsException.
        return asciiOnly ? 'A' <= charAt && charAt <= 'Z' : Character.isUpperCase(charAt);
    }

    /**
     * mode is one-based: 1 gives a synchronized lazy, 2 a publication-mode lazy and 3 an
     * unsynchronized UnsafeLazyImpl. Mode 0 throws a NullPointerException via throw null, and any
     * other value throws NoWhenBranchMatchedException. For example, mode 2 gives ordinal 1, which
     * selects PUBLICATION.
     */
    public static final Lazy lazyWithMode(int mode, Function0 initializer) {
        if (mode == 0) {
            throw null;
        }
        int ordinal = mode - 1;
        Lazy lazy;
        if (ordinal == 0) {
            lazy = LazyKt.lazy(initializer);
        } else if (ordinal == 1) {
            lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
        } else if (ordinal == 2) {
            lazy = new UnsafeLazyImpl<>(initializer);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return lazy;
    }

    /**
     * Kotlin's single-argument lazy defaults to synchronized mode, so this matches lazyWithMode(1,
     * initializer).
     */
    public static final Lazy synchronizedLazy(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * Unlike %, the result is always in 0..modulus-1. For example, -7 % 3 is -1, and adding 3
     * gives 2. A modulus of zero or less throws ArithmeticException rather than dividing.
     */
    public static int positiveMod(int value, int modulus) {
        if (modulus <= 0) {
            throw new ArithmeticException(new StringBuilder(31).append("Modulus ").append(modulus)
                    .append(" must be > 0").toString());
        }
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }

    /**
     * mapCapacity sizes the table so that expectedSize entries fit under HashMap's default 0.75
     * load factor without rehashing. For example, 6 becomes 9, which HashMap rounds to 16, with a
     * threshold of 12.
     */
    public static final HashMap newHashMap(int expectedSize) {
        return new HashMap<>(mapCapacity(expectedSize));
    }

    public static final void dispatchResume(Task task, Continuation delegate, boolean undispatched) {
        // The state is taken once, then turned into either a failed Result carrying the exception
        // or the successful value, before resuming.
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            result = ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult(state);
        }
        // The undispatched path resumes the inner continuation on the current thread, with the
        // coroutine's thread-context elements installed for the duration of the call.
        if (undispatched) {
            DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            Continuation continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine completion;
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                completion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                completion = null;
            }
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                // When an undispatched completion exists, it decides whether the old thread
                // context may be restored now; otherwise the context is always restored, even if
                // resumeWith throws.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    public static final String toCanonicalHost(String host) {
        if (StringsKt.contains(host, ":", false)) {
            InetAddress inetAddress;
            if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                inetAddress = decodeIpv6(host, 1, host.length() - 1);
            } else {
                inetAddress = decodeIpv6(host, 0, host.length());
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                // locate the longest run of zero groups to collapse into "::"
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // Only runs of two or more zero groups (4 bytes) qualify, and the strict > keeps
                // the first of equal runs. For example, 2001:db8:0:0:1:0:0:1 prints as
                // 2001:db8::1:0:0:1. The step runEnd + 2 skips the non-zero group that ended each
                // run.
                for (int i = 0; i < address.length; i = runEnd + 2) {
                    // runEnd stays even and below 16 here, so runEnd + 1 never passes the last
                    // index.
                    for (runEnd = i; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int runLength = runEnd - i;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = i;
                        longestRunLength = runLength;
                    }
                }
                Buffer buffer = new Buffer();
                int i = 0;
                while (i < address.length) {
                    // The colon written at the run's start pairs with the separator written before
                    // the next group, producing "::". A run that reaches the end has no next
                    // group, so a second colon is written directly; a run at offset 0 yields a
                    // leading "::".
                    if (i == longestRunOffset) {
                        buffer.writeByte(58);
                        i += longestRunLength;
                        if (i == 16) {
                            buffer.writeByte(58);
                        }
                        continue;
                    }
                    if (i > 0) {
                        buffer.writeByte(58);
                    }
                    // Okio writes the group in lowercase hex without leading zeros. For example,
                    // bytes 0x0d 0xb8 become "db8".
                    buffer.writeHexadecimalUnsignedLong((address[i] & 0xff) << 8 | address[i + 1] & 0xff);
                    i += 2;
                }
                return buffer.readUtf8();
            }
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return inetAddress.getHostAddress();
        }
        try {
            String ascii = IDN.toASCII(host);
            String lowerCase = ascii.toLowerCase(Locale.US);
            if (lowerCase.length() == 0) {
                return null;
            }
            boolean invalid = false;
            int length = lowerCase.length();
            for (int i = 0; i < length; i++) {
                char charAt = lowerCase.charAt(i);
                // Control characters, characters of 127 and above, and space # % / : ? @ [ \ ] are
                // all rejected as host characters.
                if (charAt <= 31 || charAt >= 127 || StringsKt.indexOf(" #%/:?@[\\]", charAt, 0, false) != -1) {
                    invalid = true;
                    break;
                }
            }
            if (invalid) {
                return null;
            }
            return lowerCase;
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * Changes only 'A' to 'Z', independent of the default locale; every other character, including
     * non-ASCII letters, is copied unchanged.
     */
    public static final String toLowerCaseAscii(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if ('A' <= charAt && charAt <= 'Z') {
                charAt = Character.toLowerCase(charAt);
            }
            builder.append(charAt);
        }
        return builder.toString();
    }

    /**
     * parent, mask and marker are ignored, so the job is always created without a parent.
     */
    public static CompletableJob createJobDefault(Job parent, int mask, Object marker) {
        return new JobImpl(null);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * A null element is skipped silently instead of being added.
     */
    public static final void addIfNotNull(Collection collection, Object element) {
        if (element != null) {
            collection.add(element);
        }
    }

    public static final int mapCapacity(int expectedSize) {
        // Computes n + n/3 + 1, roughly n / 0.75 plus one, so n entries stay under a 0.75 load
        // factor. For example, 12 gives 17. Sizes below 3 give 3. Very large n overflow int.
        return expectedSize >= 3 ? expectedSize / 3 + expectedSize + 1 : 3;
    }

    /**
     * Only a lowercase ASCII first letter is changed; an empty string, or one starting with any
     * other character, is returned as is.
     */
    public static final String capitalizeAscii(String text) {
        if (text.length() == 0) {
            return text;
        }
        char charAt = text.charAt(0);
        if ('a' <= charAt && charAt <= 'z') {
            char upperCase = Character.toUpperCase(charAt);
            String rest = text.substring(1);
            text = upperCase + rest;
        }
        return text;
    }

    /**
     * An empty input maps to the shared EmptyList and a single element to a new one-element list.
     * Larger lists are trimmed in place and returned, so the result aliases the input only in that
     * last case.
     */
    public static final List compactList(ArrayList list) {
        List compact = list;
        int size = list.size();
        if (size == 0) {
            compact = EmptyList.INSTANCE;
        } else if (size == 1) {
            compact = CollectionsKt.listOf(CollectionsKt.first(list));
        } else {
            list.trimToSize();
        }
        return compact;
    }

    /**
     * Follows type parameters to their representative upper bound, and inline classes to their
     * underlying type, until it reaches a type that is neither. Nullability is adjusted along the
     * way. visited holds constructors already entered, and revisiting one returns null, which
     * breaks cycles. A null from any step, or a missing underlying type, propagates as null.
     */
    public static final Type resolveUnderlyingType(TypeSystemCommonBackendContext context, Type type, HashSet visited) {
        Typed constructor = context.typeConstructor(type);
        if (!visited.add(constructor)) {
            return null;
        }
        Substitutor parameter = context.getTypeParameterClassifier(constructor);
        Type resolved;
        if (parameter != null) {
            Type bound = context.getRepresentativeUpperBound(parameter);
            resolved = resolveUnderlyingType(context, bound, visited);
            if (resolved == null) {
                return null;
            }
            // boundNullable is set when the bound is itself an inline class or a primitive type.
            boolean boundNullable = context.isInlineClass(context.typeConstructor(bound)) || bound instanceof TypeRef && context.isPrimitiveType((TypeRef) bound);
            // When the chain ends in a primitive but the parameter use is nullable and the bound
            // is inline or primitive, the nullable bound is returned instead of the primitive.
            if (resolved instanceof TypeRef && context.isPrimitiveType((TypeRef) resolved) && context.isNullableType(type) && boundNullable) {
                return context.makeNullable(bound);
            }
            // A marked-nullable parameter makes an otherwise non-nullable result nullable.
            if (!context.isNullableType(resolved) && context.isMarkedNullable(type)) {
                return context.makeNullable(resolved);
            }
        } else {
            if (!context.isInlineClass(constructor)) {
                return type;
            }
            Type underlying = context.getUnsubstitutedUnderlyingType(type);
            if (underlying == null) {
                return null;
            }
            resolved = resolveUnderlyingType(context, underlying, visited);
            if (resolved == null) {
                return null;
            }
            // A nullable inline class whose underlying type is already nullable, or is primitive,
            // resolves to the inline class type itself. Otherwise it resolves to the nullable
            // underlying type.
            if (context.isNullableType(type)) {
                if (context.isNullableType(resolved) || resolved instanceof TypeRef && context.isPrimitiveType((TypeRef) resolved)) {
                    return type;
                }
                return context.makeNullable(resolved);
            }
        }
        return resolved;
    }

    /**
     * Parses input[pos, limit) into 16 bytes, or returns null when the text is malformed. b counts
     * bytes written, compress is the byte index after "::", and groupOffset is where the current
     * group's digits start. At most one "::" is allowed, groups need 1 to 4 hex digits, and a
     * trailing dotted IPv4 part must supply exactly four octets. Without "::" all 16 bytes must be
     * filled.
     */
    public static final InetAddress decodeIpv6(String input, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            while (pos < limit) {
                if (b == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                if (afterColons <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                    if (compress != -1) {
                        return null;
                    }
                    // Advancing b by two makes "::" stand for at least one zero group. As a
                    // result, eight explicit groups plus "::" hit the b == 16 check and fail.
                    b += 2;
                    compress = b;
                    if (afterColons == limit) {
                        break;
                    }
                    groupOffset = afterColons;
                } else {
                    // The first group needs no separator; every later group must follow ':' or
                    // begin a dotted IPv4 tail at '.'.
                    if (b != 0) {
                        if (StringsKt.startsWith(input, ":", pos, false)) {
                            pos++;
                        } else if (StringsKt.startsWith(input, ".", pos, false)) {
                            // trailing dotted IPv4 part fills the last four bytes
                            int addressOffset = b - 2;
                            // The digits before the '.' were already consumed as a hex group, so
                            // the write position is moved back two bytes and parsing restarts at
                            // groupOffset, reading them as the first decimal octet.
                            int cursor = addressOffset;
                            int position = groupOffset;
                            boolean decoded = false;
                            while (true) {
                                if (position >= limit) {
                                    // The tail counts as decoded only when the input ends after
                                    // exactly four octets.
                                    decoded = cursor == addressOffset + 4;
                                    break;
                                }
                                if (cursor == 16) {
                                    break;
                                }
                                if (cursor != addressOffset) {
                                    if (input.charAt(position) != '.') {
                                        break;
                                    }
                                    position++;
                                }
                                int value = 0;
                                int i = position;
                                boolean invalidOctet = false;
                                while (i < limit) {
                                    char charAt = input.charAt(i);
                                    if (charAt < '0' || charAt > '9') {
                                        break;
                                    }
                                    // A zero followed by more digits is rejected, so "01" fails
                                    // while "0" alone is accepted.
                                    if (value == 0 && position != i) {
                                        invalidOctet = true;
                                        break;
                                    }
                                    value = value * 10 + charAt - '0';
                                    if (value > 255) {
                                        invalidOctet = true;
                                        break;
                                    }
                                    i++;
                                }
                                if (invalidOctet || i - position == 0) {
                                    break;
                                }
                                address[cursor] = (byte) value;
                                cursor++;
                                position = i;
                            }
                            if (!decoded) {
                                return null;
                            }
                            // b was two past addressOffset, so adding two leaves it just after the
                            // four octets.
                            b += 2;
                            break;
                        } else {
                            return null;
                        }
                    }
                    groupOffset = pos;
                }
                pos = groupOffset;
                int value = 0;
                for (; pos < limit; pos++) {
                    int hexDigit = Util.parseHexDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                // For example, "12345" has five digits and is rejected, as is an empty group such
                // as ":" followed directly by ":" after the first "::".
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                address[b++] = (byte) (value >>> 8 & 0xff);
                address[b++] = (byte) (value & 0xff);
            }
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                // Moves the groups parsed after "::" to the end of the array and zeroes the gap.
                // For example, "1::2" has b = 6 and compress = 4, so bytes 4 and 5 move to 14 and
                // 15, and bytes 4 to 13 are cleared.
                int movedLength = b - compress;
                System.arraycopy(address, compress, address, 16 - movedLength, movedLength);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // getByAddress declares a checked UnknownHostException; sneakyThrow rethrows it
            // without this method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rounds to the nearest microsecond, millisecond or second and right-aligns the result in six
     * characters. The trailing space after "s" keeps the unit two characters wide. For example,
     * 1_500_000 ns gives "  2 ms".
     */
    public static final String formatDuration(long nanos) {
        // The cut-offs sit where rounding would reach 1000 units, so 999_499 ns prints as 999 µs
        // while 999_500 ns prints as 1 ms. Negative values subtract the half unit, so they round
        // away from zero symmetrically.
        return String.format("%6s",
                Arrays.copyOf(new Object[]{nanos <= -999500000 ? (nanos - 500000000) / 1000000000 + " s "
                        : nanos <= -999500 ? (nanos - 500000) / 1000000 + " ms"
                        : nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
                        : nanos < 999500 ? (nanos + 500) / 1000 + " \u00b5s"
                        : nanos < 999500000 ? (nanos + 500000) / 1000000 + " ms"
                        : (nanos + 500000000) / 1000000000 + " s "}, 1));
    }

    /**
     * Mode 1 decrypts through TaobaoSecurityEncryptor; mode 2 uses the static crypto module with
     * the meta-data app key and getBlueShieldAuthCode. Mode 3 throws IllegalAccessException. Every
     * exception, checked or not, leaves through sneakyThrow, so the method declares none.
     */
    public String decryptString(String data) {
        try {
            int mode = detectSecurityMode();
            if (1 == mode) {
                // The context must actually be a ContextWrapper, or the cast throws
                // ClassCastException.
                return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), data);
            }
            if (2 != mode) {
                throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
            }
            return ((IStaticCryptoModule) TrustedTerminalManager.getInstance(EnvUtil.getContext(), getBlueShieldAuthCode())
                    .getModule(IStaticCryptoModule.class))
                    .decryptStringBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()), data, getBlueShieldAuthCode());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public byte[] decryptBytes(byte[] data) {
        try {
            // Fails fast with a clear message before the context is cast or passed to either
            // backend.
            if (EnvUtil.getContext() == null) {
                throw new IllegalStateException("The context in EnvUtil is null");
            }
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), data);
            }
            if (2 != mode) {
                throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
            }
            return ((IStaticCryptoModule) TrustedTerminalManager.getInstance(EnvUtil.getContext(), getBlueShieldAuthCode())
                    .getModule(IStaticCryptoModule.class))
                    .decryptBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()), data, getBlueShieldAuthCode());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mirrors decryptString in the encrypting direction: the same mode dispatch, the same module
     * arguments, and every failure rethrown unchecked.
     */
    public String encryptString(String data) {
        try {
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), data);
            }
            if (2 != mode) {
                throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
            }
            return ((IStaticCryptoModule) TrustedTerminalManager.getInstance(EnvUtil.getContext(), getBlueShieldAuthCode())
                    .getModule(IStaticCryptoModule.class))
                    .encryptStringBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()), data, getBlueShieldAuthCode());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mirrors decryptBytes: the null-context check, mode dispatch and unchecked rethrow all match,
     * applied to encryption.
     */
    public byte[] encryptBytes(byte[] data) {
        try {
            if (EnvUtil.getContext() == null) {
                throw new IllegalStateException("The context in EnvUtil is null");
            }
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), data);
            }
            if (2 != mode) {
                throw new IllegalAccessException("encrypt not wireless or landun module encrypt");
            }
            return ((IStaticCryptoModule) TrustedTerminalManager.getInstance(EnvUtil.getContext(), getBlueShieldAuthCode())
                    .getModule(IStaticCryptoModule.class))
                    .encryptBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()), data, getBlueShieldAuthCode());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Falls back to the same fixed code as signWithTrustedTerminal when no meta-data code exists.
     * After the first lookup the code is served from the authCode cache.
     */
    public String getBlueShieldAuthCode() {
        String code = getAntGuardAuthCode();
        return TextUtils.isEmpty(code) ? "abs_1222" : code;
    }

    /**
     * node must be a CallableMemberDescriptor, or the cast throws ClassCastException. Its
     * neighbours are the descriptors overridden by its original declaration.
     */
    @Override
    public Iterable getNeighbors(Object node) {
        return ((CallableMemberDescriptor) node).getOriginal().getOverriddenDescriptors();
    }

    /**
     * Each call returns a new, empty TreeMap that orders its keys naturally.
     */
    @Override
    public Object construct() {
        return new TreeMap<>();
    }

    /**
     * The animation callbacks are deliberate no-ops, so attaching this listener has no effect on
     * the view.
     */
    @Override
    public void onAnimationStart(View v) {

    }

    @Override
    public void onAnimationEnd(View v) {

    }

    @Override
    public void onAnimationCancel(View v) {

    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so no cast happens at runtime and the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(t), which tells the compiler the path ends there.
        throw (T) thrown;
    }
}
