/*
 * Stand-in for the native library "nr" that com.tormeren.dratatro.AppConfig loads
 * (System.loadLibrary("nr")) and whose init() it declares native. The real library is not in the
 * tree, and what it does is not rebuilt here: this one only lets the library load and init()
 * return, doing nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_tormeren_dratatro_AppConfig_init(JNIEnv *env, jclass clazz)
{
    (void) env;
    (void) clazz;
}
