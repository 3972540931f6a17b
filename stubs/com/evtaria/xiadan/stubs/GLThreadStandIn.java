// Stand-in for the device's GL thread, registered in robolectric.properties: once the view is
// attached and laid out, it creates the surface and draws frames about 60 times a second until
// the view is paused, as a phone's GLSurfaceView thread does. Robolectric never calls a renderer.
package com.evtaria.xiadan.stubs;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(GLSurfaceView.class)
public class GLThreadStandIn extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private Thread thread;
    private volatile boolean paused;

    @ForType(GLSurfaceView.class)
    interface GLSurfaceViewReflector {
        @Direct
        void setRenderer(GLSurfaceView.Renderer renderer);
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // The real GL thread stays (setRenderMode needs it) but never gets a surface.
        reflector(GLSurfaceViewReflector.class, view).setRenderer(renderer);
    }

    @Implementation
    @Override
    protected void onPause() {
        // Unlike GLSurfaceView.onPause, this only stops frames; the surface is kept.
        paused = true;
    }

    @Implementation
    @Override
    protected void onResume() {
        paused = false;
        if (thread == null) {
            thread = new Thread(this::run, "GLThreadStandIn");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void run() {
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString")
                        && (int) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : null);
        try {
            while (view.getRootWindowInsets() == null || view.getWidth() == 0) {
                Thread.sleep(10);
            }
            // Android's GL thread passes the chosen EGLConfig; this passes null.
            renderer.onSurfaceCreated(gl, null);
            renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
            // Ends when the activity's window is gone.
            while (view.isAttachedToWindow()) {
                if (!paused) {
                    renderer.onDrawFrame(gl);
                }
                Thread.sleep(16);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
