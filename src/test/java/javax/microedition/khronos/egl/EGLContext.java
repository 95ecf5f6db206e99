// Test stand-in for the device's EGL: Robolectric loads this package uninstrumented, and the real
// one calls native code. It reports one GL ES 2.0 config so that libGDX's checkGL20 passes.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    public static EGL getEGL() {
        return new EGL10() {
            public EGLDisplay eglGetDisplay(Object displayId) {
                return new EGLDisplay() {
                };
            }

            public boolean eglInitialize(EGLDisplay display, int[] version) {
                return true;
            }

            public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
                count[0] = 1;
                return true;
            }

            public boolean eglTerminate(EGLDisplay display) {
                return true;
            }
        };
    }

    public abstract GL getGL();
}
