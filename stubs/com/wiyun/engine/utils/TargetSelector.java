// Stand-in for the WiEngine engine: calls a public method by name ("name" or "name(int, float)") with arguments.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final Class<?>[] types;
	private final Object[] args;
	private Method method;

	public TargetSelector(Object target, String selector, Object... args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int open = selector.indexOf('(');
		if (open < 0) {
			name = selector.trim();
			types = new Class<?>[0];
		} else {
			name = selector.substring(0, open).trim();
			String list = selector.substring(open + 1, selector.lastIndexOf(')')).trim();
			String[] names = list.isEmpty() ? new String[0] : list.split(",");
			types = new Class<?>[names.length];
			for (int i = 0; i < names.length; i++)
				types[i] = typeOf(names[i].trim());
		}
	}

	private static Class<?> typeOf(String type) {
		switch (type) {
		case "int":
			return int.class;
		case "float":
			return float.class;
		case "boolean":
			return boolean.class;
		case "String":
			return String.class;
		default:
			return Object.class;
		}
	}

	public void invoke() {
		call(false, 0);
	}

	// a Timer's call: a float first parameter gets the frame's delta
	public void invoke(float delta) {
		call(true, delta);
	}

	private void call(boolean timer, float delta) {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (i == 0 && timer && types[0] == float.class)
				values[0] = delta;
			else
				values[i] = coerce(i < args.length ? args[i] : null, types[i]);
		}
		try {
			if (method == null) {
				method = target.getClass().getMethod(name, types);
				method.setAccessible(true);
			}
			method.invoke(target, values);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object coerce(Object value, Class<?> type) {
		if (type == int.class)
			return value instanceof Number ? ((Number) value).intValue() : 0;
		if (type == float.class)
			return value instanceof Number ? ((Number) value).floatValue() : 0f;
		if (type == boolean.class)
			return value instanceof Boolean ? value : false;
		return value;
	}
}
