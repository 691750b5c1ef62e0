/*
 * Texture ids count up from 1 and are never reused after glDeleteTextures, unlike OpenGL, which
 * may hand deleted names out again.
 */
package com.solbelor.glengine.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the GPU: a GL10 that does nothing. Calls return 0, false or null, and
 * glGenTextures hands out fresh ids. Screenshots read back blank.
 */
public final class StubGL implements InvocationHandler {
	private int nextId = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new StubGL());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof int[])
					((int[]) args[1])[(Integer) args[2] + i] = nextId++;
				else
					((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, nextId++);
			}
			return null;
		}
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("equals"))
			return proxy == args[0];
		if (name.equals("toString"))
			return "StubGL";
		Class<?> r = method.getReturnType();
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == float.class)
			return 0f;
		if (r == long.class)
			return 0L;
		return null;
	}
}
