/*
 * Implements the app-info adapter by passing each query to a framework, logging or platform
 * component. Nearly every method catches any Throwable, logs it, and returns a fixed fallback: an
 * empty string, false, 0, or a default product name. Several lookups fetch the Context from
 * EnvUtil on every call and go through AppInfo.createInstance. The channel id is read once from
 * the channel.config asset and cached in a static field shared by all instances. Three methods
 * reach a properties utility by reflection and return "" when it is absent. loadLibrary is the one
 * method whose retry failure still reaches the caller.
 */
package com.alipay.mobile.common.netsdkextdepend.appinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.fgbg.FgBgMonitor;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.ClientEnvUtils;
import com.alipay.mobile.common.logging.util.crash.TimeUtil;
import com.alipay.mobile.common.netsdkextdepend.selfutil.EnvUtil;
import com.alipay.mobile.common.netsdkextdepend.selfutil.InnerLoggerUtils;
import com.alipay.mobile.common.netsdkextdependapi.appinfo.AppInfoManagerAdapter;
import com.alipay.mobile.common.utils.load.LibraryLoadUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.SchemeService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

/**
 * Holds no instance state, so any instance answers the same way; the only shared state is the
 * static channelId cache.
 */
public class DefaultAppInfoManager extends AppInfoManagerAdapter {

	@Override
	public String getReleaseCode() {
		// A failure returns "" rather than throwing; a null from the log context itself is passed
		// through unchanged.
		try{
			return LoggerFactory.getLogContext().getReleaseCode();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getReleaseCode] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getChannelId() {
		try {
			// With a null Context, the NullPointerException from getAssets is caught inside
			// readChannelId, which then caches and returns "unkown". This catch therefore only
			// sees Errors.
			return readChannelId(EnvUtil.getContext());
		} catch (Throwable e) {
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getChannelId] Exception: "+e.toString());
			return "";
		}
	}
	
	/**
	 * Written only under the class lock. Once it holds any non-empty value, including "unkown",
	 * the asset is never read again.
	 */
	private static String channelId;
	private static String readChannelId(Context context) {
		// Lock-free fast path. The second check inside the lock stops two threads that both saw an
		// empty cache from reading the asset twice.
		if (!TextUtils.isEmpty(channelId)) {
			return channelId;
		}

		synchronized (DefaultAppInfoManager.class) {
			if (!TextUtils.isEmpty(channelId)) {
				return channelId;
			}

			InputStream inputStream = null;
			try {
		    	inputStream = context.getAssets().open("channel.config");
				Properties properties = new Properties();
				properties.load(inputStream);

				// Entries are scanned and keys are compared by their String form, rather than by
				// calling getProperty.
				for (Map.Entry<Object, Object> entry : properties.entrySet()) {
					if (TextUtils.equals(String.valueOf(entry.getKey()), "channel_id")) {
						if (entry.getValue()==null){
							channelId = "unkown";
							return "unkown";
						}
						// For example, channel_id=abc caches and returns "abc". An empty value is
						// cached too, but it fails the isEmpty fast path, so the next call reads
						// the asset again.
						channelId = String.valueOf(entry.getValue());
						return channelId;
					}
				}
			} catch (Exception e ) {
				// A missing asset or a read error only logs and falls through to the "unkown"
				// default below, which is then cached, so the read is not retried.
				InnerLoggerUtils.warn("DefaultAppInfoManager", "getReleaseChannelId error " + e.toString());
			} finally {
				// Runs on the early returns as well as on failure; an error while closing is
				// ignored.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Throwable t) { }
				}
			}

			// Reached when the asset has no channel_id key or could not be read.
			channelId = "unkown";
			return "unkown";
		}
	}

	@Override
	public String getLastTagId() {
		try{
			// If the service lookup yields null, the getLastTagId call throws NullPointerException
			// and the catch returns "".
			SchemeService schemeService = (SchemeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SchemeService.class.getName());
			return schemeService.getLastTagId();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getLastTagId] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getmAwid() {
		try{
			return AppInfo.createInstance(EnvUtil.getContext()).getmAwid();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getmAwid] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getProductId() {
		try{
			return AppInfo.createInstance(EnvUtil.getContext()).getProductID();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getProductId] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getProductVersion() {
		try{
			return AppInfo.createInstance(EnvUtil.getContext()).getProductVersion();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getProductVersion] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getReleaseType() {
		try{
			return AppInfo.createInstance(EnvUtil.getContext()).getReleaseType();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getReleaseType] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public boolean isReleaseTypeDev() {
		// The comparison is exact and case-sensitive. Because getReleaseType returns "" on
		// failure, a failed lookup counts as neither dev nor rc.
		return TextUtils.equals(getReleaseType(), "dev");
	}

	@Override
	public boolean isReleaseTypeRC() {
		return TextUtils.equals(getReleaseType(), "rc");
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public String getProductName() {
		try {
			// Primary source. If AppInfo throws, the fallback reads the product_name entry from
			// the application's manifest meta-data instead.
			return AppInfo.createInstance(EnvUtil.getContext()).getProductName();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[getProductName] Exception: "+e.toString());
			try{
				Context context = EnvUtil.getContext();
				if (context == null){
					InnerLoggerUtils.warn("DefaultAppInfoManager", "[getProductName] context is null.");
					return "ALIPAY_WALLET";
				} else {
					ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					// The default is returned when the key is absent. If the application has no
					// meta-data bundle, metaData is null, and the inner catch returns the same
					// default.
					return ai.metaData.getString("product_name", "ALIPAY_WALLET");
				}
			} catch(Throwable tt){
				InnerLoggerUtils.error("DefaultAppInfoManager", "[getProductName] Exception: "+tt.toString());
				return "ALIPAY_WALLET";
			}
		}
	}

    @Override
    public String getTrackerID() {
        try {
            return LoggerFactory.getLogContext().getLocalParam("actionToken");
        }catch(Throwable e){
            InnerLoggerUtils.error("DefaultAppInfoManager", "[getTrackerID] Exception: "+e.toString());
            return "";
        }
    }

	@Override
	public boolean isDebuggable() {
		try {
			return AppInfo.createInstance(EnvUtil.getContext()).isDebuggable();
		} catch (Throwable e) {
			InnerLoggerUtils.error("DefaultAppInfoManager", "[isDebuggable] Exception: "+e.toString());
			return false;
		}
	}

	@Override
	public void loadLibrary(String libaryName) {
		try{
			// Any Throwable from the framework loader triggers a retry with System.loadLibrary. A
			// failure there, such as UnsatisfiedLinkError, is not caught.
			LibraryLoadUtils.loadLibrary(libaryName,false);
		}catch(Throwable e){
			InnerLoggerUtils.warn("DefaultAppInfoManager", "[loadLibrary] Exception: "+e.toString()+", retry load use 'System#loadLibrary' ");
			System.loadLibrary(libaryName);
		}
	}

	@Override
	public boolean isInBackground() {
		try{
			return FgBgMonitor.getInstance(EnvUtil.getContext()).isInBackground();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[isInBackground] Exception: "+e.toString());
			return false;
		}
	}
	
	@Override
	public boolean isBackgroundRunning() {
		try{
			return ActivityHelper.isBackgroundRunning();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[isBackgroundRunning] Exception: "+e.toString());
			return false;
		}
	}

	@Override
	public long lastGotoBackgroundTimestamp() {
		try{
			// This is a plain static field read, so only class-loading errors can reach the catch,
			// which then returns 0.
			return TimeUtil.gotoBackgroundTimestamp;
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultAppInfoManager", "[lastGotoBackgroundTimestamp] Exception: "+e.toString());
			return 0;
		}
	}

	@Override
	public boolean isAppInside() {
        try {
            return ClientEnvUtils.isAppInside();
        } catch (Throwable e) {
            InnerLoggerUtils.error("DefaultAppInfoManager", "[isAppInside] Exception: "+e.toString());
            return false;
        }
	}

	@Override
	public String getAppKeyForMPaaS(){
		try {
			// The class is loaded by name at run time, so no compile-time dependency exists. A
			// missing class, a missing method or a non-String result all end in "" without
			// logging.
			Class clazz = Class.forName("com.mpaas.mpaasadapter.api.MpaasPropertiesUtil");
			Method method = clazz.getMethod("getAppKey", Context.class);
			// getAppKey is static, hence the null receiver.
			Object obj = method.invoke(null, EnvUtil.getContext());
			return (String) obj;
		} catch (Throwable e) {
            return "";
		}
	}

	@Override
	public String getAppIdForMPaaS(){
		try {
			Class clazz = Class.forName("com.mpaas.mpaasadapter.api.MpaasPropertiesUtil");
			// Same reflective pattern as getAppKeyForMPaaS, calling getAppID.
			Method method = clazz.getMethod("getAppID", Context.class);
			Object obj = method.invoke(null, EnvUtil.getContext());
			return (String) obj;
		} catch (Throwable e) {
			return "";
		}
	}

	@Override
	public String getWorkspaceIdForMPaaS(){
		try {
			Class clazz = Class.forName("com.mpaas.mpaasadapter.api.MpaasPropertiesUtil");
			// Reflection matches names exactly, so the capital S in getWorkSpaceId must stay.
			Method method = clazz.getMethod("getWorkSpaceId",Context.class);
			Object obj = method.invoke(null, EnvUtil.getContext());
			return (String) obj;
		} catch (Throwable e) {
			return "";
		}
	}
}
