/*
 * Stand-in for the missing native library "hlg" (application.Zero). It is not the real library:
 * it answers the application id and key of the local cloud stand-in in stubs/com/avos/avoscloud,
 * so that AVOSUtils.init runs through the project's own code. It decodes nothing.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_evrinia_app_oa_application_Zero_getK1(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "local-stand-in-app-id");
}

JNIEXPORT jstring JNICALL Java_com_evrinia_app_oa_application_Zero_getK2(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "local-stand-in-app-key");
}
