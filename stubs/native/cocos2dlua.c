/* Stand-in for the game's native side, libcocos2dlua.so (the engine and the Lua game are not
 * rebuilt): each native that Java calls logs its name and arguments with android.util.Log.d,
 * tag "cocos2dlua", so a run shows what the game received. */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *name, jstring first, jstring second)
{
	const char *a = (*env)->GetStringUTFChars(env, first, NULL);
	const char *b = (*env)->GetStringUTFChars(env, second, NULL);
	char message[512];
	snprintf(message, sizeof message, "%s(%s, %s)", name, a, b);
	(*env)->ReleaseStringUTFChars(env, first, a);
	(*env)->ReleaseStringUTFChars(env, second, b);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dlua"),
			(*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_zalrifen_platform_GmPlatformSdk_nativeLoginCall(JNIEnv *env, jclass cls,
		jstring result, jstring info)
{
	logCall(env, "nativeLoginCall", result, info);
}

JNIEXPORT void JNICALL Java_com_zalrifen_platform_GmPlatformSdk_nativeInitCall(JNIEnv *env, jclass cls,
		jstring code, jstring info)
{
	logCall(env, "nativeInitCall", code, info);
}
