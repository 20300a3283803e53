/*
 * JNI part of the Mono runtime stand-in (see mono/android/Runtime.java): binds a peer's native
 * n_... methods to one C function per argument shape, each boxing its arguments and calling
 * Runtime.dispatch(Object, Object[]).
 */
#include <jni.h>

static jclass runtime, object, integer;
static jmethodID dispatch, valueOf;

static jobject call(JNIEnv *env, jobject self, const char *kinds, const jvalue *values)
{
	int n = 0;
	while (kinds[n])
		n++;
	jobjectArray arguments = (*env)->NewObjectArray(env, n, object, NULL);
	for (int i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, arguments, i, kinds[i] == 'I'
				? (*env)->CallStaticObjectMethod(env, integer, valueOf, values[i].i) : values[i].l);
	return (*env)->CallStaticObjectMethod(env, runtime, dispatch, self, arguments);
}

static void v(JNIEnv *env, jobject self)
{
	call(env, self, "", NULL);
}

static void l_v(JNIEnv *env, jobject self, jobject a)
{
	jvalue values[] = { { .l = a } };
	call(env, self, "L", values);
}

static void iil_v(JNIEnv *env, jobject self, jint a, jint b, jobject c)
{
	jvalue values[] = { { .i = a }, { .i = b }, { .l = c } };
	call(env, self, "IIL", values);
}

static void ill_v(JNIEnv *env, jobject self, jint a, jobject b, jobject c)
{
	jvalue values[] = { { .i = a }, { .l = b }, { .l = c } };
	call(env, self, "ILL", values);
}

static void liiii_v(JNIEnv *env, jobject self, jobject a, jint b, jint c, jint d, jint e)
{
	jvalue values[] = { { .l = a }, { .i = b }, { .i = c }, { .i = d }, { .i = e } };
	call(env, self, "LIIII", values);
}

static jobject lll_l(JNIEnv *env, jobject self, jobject a, jobject b, jobject c)
{
	jvalue values[] = { { .l = a }, { .l = b }, { .l = c } };
	return call(env, self, "LLL", values);
}

/* In the order of Runtime.SHAPES. */
static void *functions[] = { v, l_v, iil_v, ill_v, liiii_v, lll_l };

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass cls, jclass peer,
		jstring name, jstring signature, jint shape)
{
	if (!runtime) {
		runtime = (*env)->NewGlobalRef(env, cls);
		object = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
		integer = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Integer"));
		dispatch = (*env)->GetStaticMethodID(env, cls, "dispatch",
				"(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
		valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
	}
	JNINativeMethod method = {
		(char *) (*env)->GetStringUTFChars(env, name, NULL),
		(char *) (*env)->GetStringUTFChars(env, signature, NULL),
		functions[shape]
	};
	(*env)->RegisterNatives(env, peer, &method, 1);
	(*env)->ReleaseStringUTFChars(env, name, method.name);
	(*env)->ReleaseStringUTFChars(env, signature, method.signature);
}
