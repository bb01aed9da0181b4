// Stand-in for Android's com.google.android.gles_jni.EGLContextImpl under Robolectric: the same handle
// holder without the native GLImpl that the real one builds (EGL10's constants create it).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
