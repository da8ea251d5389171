/*
 * Stand-in for the hardening runtime's libsecidea-native: SecureApplication's natives.
 * onCreate runs Application.onCreate for the instance, keeps it in SecureApplication.instance, initialises
 * MMKV (which nothing in the Java code does) and registers SecureApplication$ActivityLifecycleTracker;
 * a() returns the kept instance.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_app_shell_SecureApplication_onCreate(JNIEnv *env, jobject self) {
    jclass application = (*env)->FindClass(env, "android/app/Application");
    jmethodID onCreate = (*env)->GetMethodID(env, application, "onCreate", "()V");
    (*env)->CallNonvirtualVoidMethod(env, self, application, onCreate);
    if ((*env)->ExceptionCheck(env)) return;

    jclass secure = (*env)->FindClass(env, "app/shell/SecureApplication");
    jfieldID instance = (*env)->GetStaticFieldID(env, secure, "instance", "Landroid/app/Application;");
    (*env)->SetStaticObjectField(env, secure, instance, self);

    jclass mmkv = (*env)->FindClass(env, "com/tencent/mmkv/MMKV");
    (*env)->CallStaticObjectMethod(env, mmkv, (*env)->GetStaticMethodID(env, mmkv, "initialize",
            "(Landroid/content/Context;)Ljava/lang/String;"), self);
    if ((*env)->ExceptionCheck(env)) return;

    jclass tracker = (*env)->FindClass(env, "app/shell/SecureApplication$ActivityLifecycleTracker");
    jobject callbacks = (*env)->NewObject(env, tracker, (*env)->GetMethodID(env, tracker, "<init>", "()V"));
    jmethodID registerCallbacks = (*env)->GetMethodID(env, application, "registerActivityLifecycleCallbacks",
            "(Landroid/app/Application$ActivityLifecycleCallbacks;)V");
    (*env)->CallVoidMethod(env, self, registerCallbacks, callbacks);
}

JNIEXPORT jobject JNICALL Java_app_shell_SecureApplication_a(JNIEnv *env, jclass secure) {
    jfieldID instance = (*env)->GetStaticFieldID(env, secure, "instance", "Landroid/app/Application;");
    return (*env)->GetStaticObjectField(env, secure, instance);
}
