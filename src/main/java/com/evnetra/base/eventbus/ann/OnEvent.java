/*
 * Marks a method as a handler for the named event. It is retained at runtime so its flags, which
 * all default to true, can be read by reflection.
 */
package com.evnetra.base.eventbus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件方法注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnEvent {
	String name();
	boolean ui() default true;
	boolean newThread() default true;
	boolean autoUnRegist() default true;
	boolean onBefore() default true;
}
