package com.evnetra.base.eventbus;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.ann.OnEvent;

import java.lang.reflect.Method;

/**
 * Registers a target's public @OnEvent methods with the shared EventBus, once per target, and
 * removes them again.
 */
public class EventInjectUtil {

	public static void inject(Object target) {
		EventBus eventBus = EventBusProvider.INSTANCE.getEventBus();
		synchronized (eventBus) {
			if (eventBus.isRegistered(target))
				return;
			for (Method method : target.getClass().getMethods()) {
				OnEvent onEvent = method.getAnnotation(OnEvent.class);
				if (onEvent != null)
					eventBus.register(target, method, onEvent.name(), onEvent.ui());
			}
		}
	}

	public static void unInject(Object target) {
		EventBusProvider.INSTANCE.getEventBus().unregister(target);
	}
}
