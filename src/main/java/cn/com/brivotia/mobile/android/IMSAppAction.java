/*
 * Asks the server whether a newer build of the host app exists. checkIntegratorVersionBegin builds
 * the request parameters, and checkIntegratorVersionFinal compares the returned version with the
 * installed one. Both read IMSSdk.mContext, so IMSAction.initNative must have run first.
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.result.Result;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSAppAction extends IMSAction {

    public IMSAppAction( Context context ) {
        super( context );
    }

    public Map<String, String> checkIntegratorVersionBegin() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put( "apppack", IMSSdk.mContext.getPackageName() );
        // The host app's package name is sent together with the fixed apptype string "2".
        paramsMap.put( "apptype", "2" );
        return paramsMap;
    }

    public Result checkIntegratorVersionFinal( JSONObject resultJson ) {
        try{
            Result result = this.checkResponseData( resultJson );
            if( TextUtils.equals( "000000", result.getResultID() ) ) {
                int serverVersion = resultJson.getInt( "version" );
                PackageInfo packageInfo = null;
                try {
                    packageInfo = IMSSdk.mContext.getPackageManager().getPackageInfo( IMSSdk.mContext.getPackageName(), 0 );
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // versionCode is the installed build number. A server version of 12 against an
                // installed 10 yields 000000 with a URL made of the exact host followed by appurl;
                // 10 or lower yields IE1017.
                if( serverVersion > packageInfo.versionCode ) {
                    result = new Result( "000000", IMSSdk.networkInterface.getExactHost().concat( resultJson.getString("appurl") ) );
                } else {
                    result = new Result( "IE1017" );
                }
                return result;
            }
            // Non-success results from checkResponseData pass through unchanged.
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log( Level.SEVERE, "检查APP版本失败:JSON异常", e );
            return new Result( "IE1008", resultJson.toString() );
        }
    }

}
