/*
 * Keeps every registered handler in one list guarded by the bus's own monitor, which
 * EventInjectUtil also holds while it checks and registers. fireEvent copies the matching handlers
 * under that lock and calls them after releasing it, so a handler may fire, register or unregister
 * without disturbing the iteration. A ui handler fired off the main thread is posted to the main
 * looper; every other handler runs on the firing thread.
 */
package com.evnetra.base.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers named events to the @OnEvent methods EventInjectUtil registered. A handler is called
 * only when its parameter count equals the number of arguments fired; ui handlers run on the
 * main thread, at once when fired there.
 */
public class EventBus {

	private static class Subscriber {
		final Object target;
		final Method method;
		final String name;
		final boolean ui;

		Subscriber(Object target, Method method, String name, boolean ui) {
			this.target = target;
			this.method = method;
			this.name = name;
			this.ui = ui;
		}
	}

	private final List<Subscriber> subscribers = new ArrayList<Subscriber>();

	synchronized boolean isRegistered(Object target) {
		for (Subscriber s : subscribers)
			if (s.target == target)
				return true;
		return false;
	}

	synchronized void register(Object target, Method method, String name, boolean ui) {
		subscribers.add(new Subscriber(target, method, name, ui));
	}

	/**
	 * Walking backward keeps each removal from shifting entries not yet checked.
	 */
	synchronized void unregister(Object target) {
		for (int i = subscribers.size() - 1; i >= 0; i--)
			if (subscribers.get(i).target == target)
				subscribers.remove(i);
	}

	public void fireEvent(String name, final Object... args) {
		List<Subscriber> matched = new ArrayList<Subscriber>();
		synchronized (this) {
			for (Subscriber s : subscribers)
				if (s.name.equals(name) && s.method.getParameterTypes().length == args.length)
					matched.add(s);
		}
		for (final Subscriber s : matched) {
			if (s.ui && Looper.myLooper() != Looper.getMainLooper()) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						invoke(s, args);
					}
				});
			} else {
				invoke(s, args);
			}
		}
	}

	private static void invoke(Subscriber s, Object[] args) {
		try {
			s.method.invoke(s.target, args);
		} catch (InvocationTargetException e) {
			// Rethrows the handler's own exception as the cause; for a posted ui handler it is
			// thrown on the main thread, not to the caller of fireEvent.
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
