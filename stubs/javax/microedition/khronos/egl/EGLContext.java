// Stand-in for the device's EGL, on the test classpath only (before android-all): the real class
// reaches native code that Robolectric lacks. getEGL() answers the few calls libGDX makes.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL11.class.getClassLoader(),
            new Class<?>[]{EGL11.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    // One config matches whatever was asked for.
                    int[] numConfig = (int[]) args[4];
                    // Configs stays unfilled, unlike a real eglChooseConfig.
                    numConfig[0] = 1;
                    return true;
                }
                // eglGetConfigAttrib answers false so libGDX takes its defaults; the rest succeed.
                return method.getReturnType() == boolean.class ? !method.getName().equals("eglGetConfigAttrib") : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
