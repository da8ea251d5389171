/*
 * Stand-in for ARouter: routes are the manifest's activities that carry @Route, and
 * "/arouter/service/autowired" is the autowired service, which runs a class's generated
 * "$$ARouter$$Autowired" injector where one exists.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        // Throws IllegalStateException here, where ARouter throws its own InitException with this
        // same message.
        if (application == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public Postcard build(String path) {
        // Any path, even an empty one, gives a Postcard here, while ARouter's build throws
        // HandlerException for an empty path.
        return new Postcard(path);
    }

    /** The activity class whose @Route has this path, or null. */
    public Class<?> find(String path) {
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Route route = clazz.getAnnotation(Route.class);
                if (route != null && route.path().equals(path)) return clazz;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    public Application context() {
        return application;
    }

    public static final AutowiredService AUTOWIRED = instance -> {
        try {
            Object injector = Class.forName(instance.getClass().getName() + "$$ARouter$$Autowired")
                    .getDeclaredConstructor().newInstance();
            injector.getClass().getMethod("inject", Object.class).invoke(injector, instance);
        } catch (ClassNotFoundException e) {
            // No @Autowired fields: nothing to inject.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    };
}
