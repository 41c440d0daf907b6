/*
 * Stands in for the maker's native file-info library (libFileInfoLAX.so / libFileInfoLNX.so)
 * behind com.ralnoro.tools.deployjni.disk.DiskInfoAPIDef: the natives reached on Linux, done
 * through the C library. GetWinFileVersion and the registry, proxy, shortcut and Windows API
 * natives are called on Windows only and are not implemented here.
 */
#include <jni.h>
#include <sys/stat.h>
#include <unistd.h>

#define DEF(name) Java_com_ralnoro_tools_deployjni_disk_DiskInfoAPIDef_##name

/* stat of the Java path into st; 0 on success, -1 on failure */
static int statPath(JNIEnv *env, jstring path, struct stat *st)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int rc = stat(p, st);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return rc;
}

JNIEXPORT jint JNICALL DEF(GetFileOwner)(JNIEnv *env, jclass cls, jstring path)
{
    struct stat st;
    return statPath(env, path, &st) == 0 ? (jint) st.st_uid : -1;
}

JNIEXPORT jint JNICALL DEF(GetFileGroup)(JNIEnv *env, jclass cls, jstring path)
{
    struct stat st;
    return statPath(env, path, &st) == 0 ? (jint) st.st_gid : -1;
}

/* full st_mode, file type bits included (0100644 for a plain file) */
JNIEXPORT jint JNICALL DEF(GetFileMode)(JNIEnv *env, jclass cls, jstring path)
{
    struct stat st;
    return statPath(env, path, &st) == 0 ? (jint) st.st_mode : -1;
}

JNIEXPORT jint JNICALL DEF(SetFileMode)(JNIEnv *env, jclass cls, jstring path, jint mode)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int rc = chmod(p, (mode_t) mode & 07777);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return rc;
}

JNIEXPORT jint JNICALL DEF(SetFileOwnerGroup)(JNIEnv *env, jclass cls, jstring path, jint owner, jint group)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int rc = chown(p, (uid_t) owner, (gid_t) group);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return rc;
}
