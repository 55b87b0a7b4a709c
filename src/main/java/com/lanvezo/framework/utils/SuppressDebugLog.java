/*
 * Marks a class with a boolean flag, true by default, that can be read at run time through
 * reflection.
 */
package com.lanvezo.framework.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  
@Target(ElementType.TYPE)
public @interface SuppressDebugLog {
	public boolean value() default true;
}
