/*
 * Keeps one process-wide EventBus and the Application in an enum singleton. init must run first:
 * until then getEventBus returns null and getApplicationContext throws.
 */
package com.evnetra.base;

import android.app.Application;
import android.content.Context;

import com.evnetra.base.eventbus.EventBus;

/**
 * EventBus的全局提供器
 */
public enum EventBusProvider {
	INSTANCE;
	
	private Application application;
	private EventBus eventBus;
	
	public void init(Application application) {
		this.application = application;
		// Repeated init calls replace the stored application but keep the existing bus.
		if (this.eventBus == null)
			this.eventBus = new EventBus();
	}
	
	public Context getApplicationContext() {
		return application.getApplicationContext();
	}
	
	public EventBus getEventBus() {
		return eventBus;
	}
}
