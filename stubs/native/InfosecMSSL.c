/*
 * Stand-in for the infosec IMS SDK's native algorithm library libInfosecMSSL: IMSSdk's natives.
 * initializationNative keeps the device identifier the library works for (true when one is given),
 * enableOutputNative switches its log lines on stderr, getVersionNative names the library.
 */
#include <jni.h>
#include <stdio.h>

static char device[256];
static int output;

JNIEXPORT jboolean JNICALL Java_cn_com_brivotia_mobile_android_IMSSdk_initializationNative(
        JNIEnv *env, jclass sdk, jobject context, jstring id) {
    if (id == NULL) return JNI_FALSE;
    const char *text = (*env)->GetStringUTFChars(env, id, NULL);
    snprintf(device, sizeof device, "%s", text);
    (*env)->ReleaseStringUTFChars(env, id, text);
    if (output) fprintf(stderr, "InfosecMSSL: initialized for device %s\n", device);
    return device[0] ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_cn_com_brivotia_mobile_android_IMSSdk_enableOutputNative(
        JNIEnv *env, jclass sdk, jboolean enable) {
    output = enable;
    if (output) fprintf(stderr, "InfosecMSSL: output on, device %s\n", device[0] ? device : "(none)");
}

JNIEXPORT jstring JNICALL Java_cn_com_brivotia_mobile_android_IMSSdk_getVersionNative(JNIEnv *env, jclass sdk) {
    return (*env)->NewStringUTF(env, "InfosecMSSL-standin-1.0");
}
