/*
 * Stand-in for the two native speech engines: libttsengine, and libengttsengine with
 * ENGLISH_ENGINE defined, both built from this one file. The real renderers can't be had here;
 * this one speaks each character as a short tone (a pause for whitespace), 16 kHz mono 16-bit
 * PCM, shaped by the speed, pitch and volume parameters, so that the Java side runs as on a device.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>

#define PARAM_SPEED 1282
#define PARAM_PITCH 1283
#define PARAM_VOLUME 1284
#define MAX_PARAMS 2048
#define CHUNK_BYTES 4096

static int params[MAX_PARAMS];
static int created;
static volatile int stopped;

static jint create(JNIEnv *env, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    created = file != NULL && fgetc(file) != EOF;
    if (file != NULL) {
        fclose(file);
    }
    return created ? 0 : -1;
}

static jint set_param(jint param, jint value) {
    if (param < 0 || param >= MAX_PARAMS) {
        return -1;
    }
    params[param] = value;
    return 0;
}

/* Hands one chunk to wrapper.audioAvailable(byte[], int, int). */
static void deliver(JNIEnv *env, jobject wrapper, jmethodID method, jbyte *pcm, int length) {
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, pcm);
    (*env)->CallIntMethod(env, wrapper, method, array, 0, length);
    (*env)->DeleteLocalRef(env, array);
    if ((*env)->ExceptionCheck(env)) {
        stopped = 1; /* the Java exception is thrown once JniSpeak returns */
    }
}

static jint speak(JNIEnv *env, jstring text, jobject wrapper) {
    if (!created) {
        return -1;
    }
    stopped = 0;
    jclass cls = (*env)->GetObjectClass(env, wrapper);
    jmethodID method = (*env)->GetMethodID(env, cls, "audioAvailable", "([BII)I");
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    jsize count = (*env)->GetStringLength(env, text);
    /* Parameters run from -32768 (step 0) to 32767 (step 20); 0 is the middle step. */
    double speed = (params[PARAM_SPEED] + 32768) / 65536.0;
    double pitch = (params[PARAM_PITCH] + 32768) / 65536.0;
    double volume = (params[PARAM_VOLUME] + 32768) / 65536.0;
    int samples = (int) (16000 * 0.2 * (1.5 - speed));
    double frequency = 200 + 200 * pitch;
    jbyte pcm[CHUNK_BYTES];
    int used = 0;
    for (jsize i = 0; i < count && !stopped; i++) {
        int silent = chars[i] == ' ' || chars[i] == '\t' || chars[i] == '\n' || chars[i] == '\r';
        for (int n = 0; n < samples && !stopped; n++) {
            short value = silent ? 0 : (short) (16000 * volume * sin(2 * M_PI * frequency * n / 16000));
            pcm[used++] = (jbyte) (value & 0xff);
            pcm[used++] = (jbyte) ((value >> 8) & 0xff);
            if (used == CHUNK_BYTES) {
                deliver(env, wrapper, method, pcm, used);
                used = 0;
            }
        }
    }
    if (used > 0 && !stopped) {
        deliver(env, wrapper, method, pcm, used);
    }
    (*env)->ReleaseStringChars(env, text, chars);
    return 0;
}

#define ENGINE(PREFIX) \
    JNIEXPORT jint JNICALL PREFIX##_JniCreate(JNIEnv *env, jclass cls, jstring path) { return create(env, path); } \
    JNIEXPORT jint JNICALL PREFIX##_JniDestory(JNIEnv *env, jclass cls) { created = 0; return 0; } \
    JNIEXPORT jint JNICALL PREFIX##_JniReload(JNIEnv *env, jclass cls) { return 0; } \
    JNIEXPORT jint JNICALL PREFIX##_JniSetParam(JNIEnv *env, jclass cls, jint param, jint value) { return set_param(param, value); } \
    JNIEXPORT jint JNICALL PREFIX##_JniSpeak(JNIEnv *env, jclass cls, jstring text, jobject wrapper) { return speak(env, text, wrapper); } \
    JNIEXPORT jint JNICALL PREFIX##_JniStop(JNIEnv *env, jclass cls) { stopped = 1; return 0; }

/* Each library exports one engine only, so each class binds to its own parameters and state. */
#ifdef ENGLISH_ENGINE
ENGINE(Java_com_wellelor_yuetingtts_tts_EnglishTTSJNIInterface)
#else
ENGINE(Java_com_wellelor_yuetingtts_tts_SynthProxy)
#endif
