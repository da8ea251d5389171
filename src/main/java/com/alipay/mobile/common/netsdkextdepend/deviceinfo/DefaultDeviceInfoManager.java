/*
 * Implements the device-info adapter by passing queries to the shared DeviceInfo object, the
 * logging context or the locale helper. Nearly every method catches any Throwable, logs it, and
 * returns a fallback: "" for strings, false for flags, -1 for screen sizes, null for the instance,
 * and Integer.MAX_VALUE for the performance score. Most getters call DeviceInfo.createInstance
 * with the Context from EnvUtil on each call, while getDeviceInfoInstance reads getInstance
 * without creating anything. getDevicePerformanceLevel combines isLowEndDevice and
 * getDevicePerformanceScore into a three-level enum. The re-init methods refresh an existing
 * DeviceInfo or create a missing one.
 */
package com.alipay.mobile.common.netsdkextdepend.deviceinfo;

import android.text.TextUtils;

import com.alipay.euler.andfix.Compat;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdepend.selfutil.EnvUtil;
import com.alipay.mobile.common.netsdkextdepend.selfutil.InnerLoggerUtils;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoManagerAdapter;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceLevelEnum;
import com.alipay.mobile.framework.locale.LocaleHelper;

/**
 * Keeps no state of its own; every answer comes from the DeviceInfo, logging context or locale
 * helper at call time.
 */
public class DefaultDeviceInfoManager extends DeviceInfoManagerAdapter {

	@Override
	public String getClientId() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getClientId();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getClientId] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public int getDevicePerformanceScore() {
		try {
			return LoggerFactory.getLogContext().getDevicePerformanceScore();
		} catch(Throwable e) {
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getDevicePerformanceScore] Exception: "+e.toString());
			// A failed lookup yields Integer.MAX_VALUE rather than 0. getDevicePerformanceLevel
			// only tests lower bounds, so it then rates the device HIGH unless isLowEndDevice is
			// true.
			return Integer.MAX_VALUE;
		}
	}
	
	@Override
	public DeviceLevelEnum getDevicePerformanceLevel() {		
		// Starting at LOW makes both the low-end shortcut and any exception yield LOW. The finally
		// block logs the level even on the early return.
		DeviceLevelEnum ret = DeviceLevelEnum.LOW;
		try{
			if (isLowEndDevice()){ // 先判断是否低端机
				return ret; // 低端机的性能水平最低
			} else {
				// Worked thresholds: a score of 2016 or more gives HIGH, exactly 2015 gives
				// MEDIUM, and 2014 or less gives LOW. A failed score lookup (Integer.MAX_VALUE)
				// therefore gives HIGH.
				int signal = getDevicePerformanceScore();
				if (signal >= 2016) {
					ret = DeviceLevelEnum.HIGH;
				} else if (signal >= 2015) {
					ret = DeviceLevelEnum.MEDIUM;
				} else {
					ret = DeviceLevelEnum.LOW;
				}
			} 
		} catch(Throwable e){
			// Both helpers catch their own errors, so this catch only sees unexpected ones, and
			// ret is still LOW here.
			InnerLoggerUtils.warn("DefaultDeviceInfoManager", "getDevicePerformanceLevel error : " + e);	
		} finally {
			InnerLoggerUtils.debug("DefaultDeviceInfoManager", "device performance level : " + ret);
		}
		
		return ret;
	}

	@Override
	public boolean isLowEndDevice() {
		try {
			// Returns false on failure, so a lookup error sends getDevicePerformanceLevel on to
			// the score check instead of the LOW shortcut.
			return LoggerFactory.getLogContext().isLowEndDevice();
		} catch(Throwable e) {
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[isLowEndDevice] Exception: "+e.toString());
			return false;
		}
	}

	@Override
	public String getDeviceId() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getmDid();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getDeviceId] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getAlipayLocaleDes() {
		try{
			return LocaleHelper.getInstance().getAlipayLocaleDes();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getAlipayLocaleDes] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getAccessPoint() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getAccessPoint();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getAccessPoint] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getImei() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getImei();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getImei] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getImsi() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getImsi();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getImsi] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public int getScreenHeight() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getScreenHeight();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getScreenHeight] Exception: "+e.toString());
			// -1 separates a failed lookup from any real pixel size; getScreenWidth does the same.
			return -1;
		}
	}

	@Override
	public int getScreenWidth() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getScreenWidth();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getScreenWidth] Exception: "+e.toString());
			return -1;
		}
	}

	@Override
	public String getLatitude() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getLatitude();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getLatitude] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getLongitude() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getLongitude();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getLongitude] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getMobileBrand() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getmMobileBrand();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getMobileBrand] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getMobileModel() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getmMobileModel();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getMobileModel] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getOsVersion() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getOsVersion();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getOsVersion] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getSystemVersion() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getmSystemVersion();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getmSystemVersion] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public String getUserAgent() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getUserAgent();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getUserAgent] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public boolean isRooted() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).ismRooted();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[isRooted] Exception: "+e.toString());
			return false;
		}
	}

	@Override
	public boolean onceReInitClientId() {
		try {
			// When an instance exists, getSecurityInstance is called and its result discarded.
			// Otherwise an instance is created if a Context is available.
			if (DeviceInfo.getInstance() != null) {
				DeviceInfo.getSecurityInstance();
			} else {
				if (EnvUtil.getContext()!=null) {
					DeviceInfo.createInstance(EnvUtil.getContext());
				} else {
					InnerLoggerUtils.warn("DefaultDeviceInfoManager", "[onceReInitClientId] DeviceInfo create fail, context is null");
				}
			}

			// True means no exception occurred, not that an instance exists: the null-Context
			// branch only logs and still returns true.
			return true;
		} catch (Throwable e) {
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[onceReInitClientId] Exception: "+e.toString());
			return false;
		}
	}

	@Override
	public String getVmType() {
		try {
			DeviceInfo deviceInfo = DeviceInfo.createInstance(EnvUtil.getContext());
			// A null result from createInstance gives "Unknown", unlike the "" returned on an
			// exception.
			if (deviceInfo == null) {
				return "Unknown";
			}

			String vmType = deviceInfo.getVmType();
			// A VM type already stored on DeviceInfo is reused, so the Compat probe runs only
			// until a non-empty value has been saved.
			if (!TextUtils.isEmpty(vmType)) {
				return vmType;
			}

			// The Compat enum constant's name becomes the value. It is written back with setVmType
			// so later calls take the early return above.
			vmType = Compat.getAndFixVM().name();
			deviceInfo.setVmType(vmType);
			InnerLoggerUtils.info("DefaultDeviceInfoManager", "[getVmType] Get vmType from compat for first time, value = " + vmType);
			return vmType;
		} catch (Throwable e) {
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getVmType] Exception = " + e);
			return "";
		}
	}

	@Override
	public boolean reInitDeviceInfo() {
		try {
			// getInstance is called again after forceRefreashInstance, so refreashUtDid acts on
			// whatever instance exists after the refresh.
			if (DeviceInfo.getInstance() != null) {
				// 0. 先尝试强制刷新内存中的DeviceInfo
				DeviceInfo.forceRefreashInstance();
				// 1.1 则刷新更新DeviceInfo.mUtdid
				DeviceInfo.getInstance().refreashUtDid();
			} else {
				// With no instance, one is created, or the step is only logged and skipped when
				// the Context is null; both paths return true.
				if (EnvUtil.getContext()!=null) {
					DeviceInfo.createInstance(EnvUtil.getContext());
				} else {
					InnerLoggerUtils.warn("DefaultDeviceInfoManager", "[reInitDeviceInfo] DeviceInfo create fail, context is null");
				}
			}

			return true;
		} catch (Throwable e) {
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[reInitDeviceInfo] Exception: "+e.toString());
			return false;
		}
	}

	@Override
	public void forceRefreashInstance() {
		try {
			// Unlike reInitDeviceInfo, this neither refreshes the utdid nor creates a missing
			// instance, and errors are only logged.
			DeviceInfo.forceRefreashInstance();
		} catch (Throwable e) {
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[forceRefreashInstance] Exception: "+e.toString());
		}
	}

	@Override
	public String getCellInfo() {
		try{
			return DeviceInfo.createInstance(EnvUtil.getContext()).getCellInfo();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getCellInfo] Exception: "+e.toString());
			return "";
		}
	}

	@Override
	public Object getDeviceInfoInstance() {
		try{
			// Never creates an instance. The return type is Object, so callers must cast, and null
			// also comes back on error.
			return DeviceInfo.getInstance();
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[getDeviceInfoInstance] Exception: "+e.toString());
			return null;
		}
	}

	@Override
	public void createDeviceInfoInstance() {
		try{
			// Creates or reuses the instance with the current Context and discards the result;
			// errors are only logged.
			DeviceInfo.createInstance(EnvUtil.getContext());
		}catch(Throwable e){
			InnerLoggerUtils.error("DefaultDeviceInfoManager", "[createDeviceInfoInstance] Exception: "+e.toString());
		}
	}
}
