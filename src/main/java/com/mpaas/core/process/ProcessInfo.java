/*
 * Works out which of the app's processes the code is running in, and gives that process a short
 * alias. The constructor reads the process name once by reflection on the framework's
 * ActivityThread. It compares that name with the package name to set one flag per known process
 * kind, then derives the alias from those flags. The getters only return these fixed results.
 */
package com.mpaas.core.process;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class ProcessInfo {

    private boolean mainProcess = false;

    private boolean pushProcess = false;

    private boolean toolsProcess = false;

    private boolean sssProcess = false;

    // 进程名以 packageName + ":lite" 开头
    private boolean liteProcess = false;

    /**
     * Starts empty so that getCurrentProcessName performs the lookup; it becomes null if that
     * lookup fails.
     */
    private String processName = "";
    private String processAlias ="";

    public ProcessInfo(Context context) {
        String packageName = context.getPackageName();
        processName = getCurrentProcessName();
        // Main, push and tools match ignoring case, the sss check is case-sensitive, and lite
        // needs only the prefix, so package:lite2 also counts as lite.
        mainProcess = packageName.equalsIgnoreCase(processName);
        pushProcess = (packageName + ":push").equalsIgnoreCase(processName);
        toolsProcess = (packageName + ":tools").equalsIgnoreCase(processName);
        sssProcess = (packageName + ":sss").equals(processName);
        if (!TextUtils.isEmpty(processName) && processName.startsWith(packageName + ":lite")) {
            liteProcess = true;
        }

        // The first matching flag wins; a null name matches no flag and ends in unknown.
        if (mainProcess) {
            processAlias = "main";
        } else if (pushProcess) {
            processAlias = "push";
        } else if (toolsProcess) {
            processAlias = "tools";
        } else if (sssProcess) {
            processAlias = "sss";
        } else if (liteProcess) {
            processAlias = "lite";
        } else if (TextUtils.isEmpty(processName)) {
            processAlias = "unknown";
        }else{
            // For example, com.example.app:web becomes web; a name without the package prefix is
            // kept whole.
            processAlias = processName.replace(packageName + ":", "");
        }
    }

    private String getCurrentProcessName() {
        // During construction the field is still empty, so the reflective lookup always runs
        // there.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            //通过ActivityThread获取
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method methodCurrentActivityThread = findDeclaredMethod(activityThread, "currentActivityThread", null);
            Object currentActivityThread = methodCurrentActivityThread.invoke(null);
            Method methodGetProcessName = findDeclaredMethod(activityThread, "getProcessName", null);
            processName = (String) methodGetProcessName.invoke(currentActivityThread);
        } catch (Throwable e) {
            // Any reflective failure is logged and becomes a null name instead of an exception
            // escaping the constructor.
            Log.e("DexP.ProcessInfo", "getProcessName", e);
            return null;
        }
        return processName;
    }

    private static Method findDeclaredMethod(final Class<?> cls, final String methodName,
                                             final Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        Method method;
        try {
            if (parameterTypes == null)
                method = cls.getDeclaredMethod(methodName);
            else
                method = cls.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            // getDeclaredMethod sees only methods declared on this exact class, so the search
            // climbs each superclass and throws once the chain ends.
            Class<?> superClass = cls.getSuperclass();
            if (superClass != null) {
                return findDeclaredMethod(superClass, methodName, parameterTypes);
            } else {
                throw new NoSuchMethodException(methodName);
            }
        }
        method.setAccessible(true);
        return method;
    }

    public String getProcessAlias() {
        return processAlias;
    }

    public boolean isLiteProcess() {
        return liteProcess;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public boolean isPushProcess() {
        return pushProcess;
    }

    public boolean isSSSProcess() {
        return sssProcess;
    }

    public boolean isToolsProcess() {
        return toolsProcess;
    }
}
