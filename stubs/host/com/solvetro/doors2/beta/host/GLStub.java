/* Stand-in for the device's renderer: GL20 and GL10 that draw nothing. It hands out ids from glGen and glCreate calls,
   reports shaders compiled and programs linked, a maximum texture size, a complete framebuffer and empty strings, and
   answers every other call with its type's default. */
package com.solvetro.doors2.beta.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class GLStub {

    private static int lastId;

    private GLStub() {
    }

    public static GL20 gl20() {
        return create(GL20.class);
    }

    public static javax.microedition.khronos.opengles.GL10 gl10() {
        return create(javax.microedition.khronos.opengles.GL10.class);
    }

    private static <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(GLStub.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer(method, args)));
    }

    private static synchronized Object answer(Method method, Object[] args) {
        String name = method.getName();
        Class<?> returns = method.getReturnType();
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (args != null && args[args.length - 1] instanceof IntBuffer) {
                IntBuffer ids = (IntBuffer) args[args.length - 1];
                for (int i = ids.position(); i < ids.limit(); i++) ids.put(i, ++lastId);
                return null;
            }
            if (returns == int.class) return ++lastId;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            // Reports every shader compiled and every program linked, whereas a real driver
            // reports the actual result.
            boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
            put((IntBuffer) args[2], ok ? 1 : 0);
            return null;
        }
        if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
            put((IntBuffer) args[1], (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
            return null;
        }
        // Always complete, whatever the framebuffer holds.
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        if (returns == String.class) return "";
        if (returns == int.class) return 0;
        if (returns == boolean.class) return false;
        if (returns == float.class) return 0f;
        return null;
    }

    private static void put(IntBuffer buffer, int value) {
        buffer.put(buffer.position(), value);
    }
}
