/*
 * Interprets the app-package query response and decides whether to offer an update. It parses the
 * JSON, shows the server message when the code is not "0", compares the newest Android version id
 * with the installed versionCode, and shows an UpdateDialog when that id is higher; otherwise it
 * asks UpdateChecker for the up-to-date toast if requested. Exceptions, including non-numeric ids,
 * are printed and otherwise ignored.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.braratra.cjhx.bean.Platforms;
import com.braratra.cjhx.bean.ResultData;
import com.braratra.cjhx.bean.UpdateBean;
import com.braratra.cjhx.bean.UpdatePkgInfo;
import com.braratra.cjhx.bean.VersionInfo;

import util.ToastUtils;

import web.protocol.dialog.UpdateDialog;

import json.JsonParser;

public final class UpdateResultCallback implements UpdateChecker.UpdateListener {

    public final Context context;
    public final UpdateChecker updateChecker;
    public final boolean showLatestToast;

    public UpdateResultCallback(Context context, UpdateChecker updateChecker, boolean showLatestToast) {
        this.context = context;
        this.updateChecker = updateChecker;
        this.showLatestToast = showLatestToast;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(String reslut) {
        try {
            ResultData resultData = JsonParser.getInstance().fromJson(reslut, ResultData.class);
            // A null parse result is treated like a failing code; the toast falls back to a fixed
            // network-error text when the server sends no message.
            if (!"0".equals(resultData != null ? resultData.getCode() : null)) {
                String msg = "网络错误";
                if (resultData != null && resultData.getMsg() != null)
                    msg = resultData.getMsg();
                ToastUtils.showInfo(msg);
                return;
            }

            Context context = this.context;

            // Server ids are compared with this versionCode as plain integers, so both must use
            // the same numbering.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;

            int versionId;
            int compelId;

            VersionInfo newVersion = null;
            VersionInfo compelVersion = null;
            UpdatePkgInfo resultUp = resultData.getResult();
            if (resultUp != null) {
                Platforms newAppPkg = resultUp.getNewestAppPkg();
                if (newAppPkg != null)
                    newVersion = newAppPkg.getAndroid();
            }
            UpdatePkgInfo resultComp = resultData.getResult();
            if (resultComp != null) {
                Platforms compelAppPkg = resultComp.getCompelAppPkg();
                if (compelAppPkg != null)
                    compelVersion = compelAppPkg.getAndroid();
            }
            // Both the newest and the forced entry must be present; if either is missing the app
            // is treated as current.
            if (newVersion == null || compelVersion == null) {
                this.updateChecker.showLatestToast(this.context, this.showLatestToast);
                return;
            }
            // A non-numeric id throws NumberFormatException, which the catch below prints.
            versionId = Integer.parseInt(newVersion.getId());
            if (versionId > versionCode) {
                compelId = Integer.parseInt(compelVersion.getId());
                // Forced when the minimum required id exceeds the installed code or the newest
                // entry's updateStatus is "0"; e.g. installed 10, newest 12, compel 11 gives
                // forced, while compel 9 with status "1" gives optional.
                boolean compel = compelId > versionCode || "0".equals(newVersion.getUpdateStatus());
                UpdateBean updateBean = new UpdateBean(compel, newVersion.getUpdateHint(), newVersion.getUpdateComment(), newVersion.getPkgUrl());
                // The answer comes on OkHttp's thread: the dialog is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    UpdateDialog updateDialog = new UpdateDialog(context, updateBean, 0, 4);
                    updateDialog.show();
                });
            } else {
                // A newest id equal to or below the installed code counts as up to date.
                this.updateChecker.showLatestToast(this.context, this.showLatestToast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
