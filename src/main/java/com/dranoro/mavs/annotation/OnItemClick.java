/*
 * Marks a method as the item-click handler for the view id given in value, and is kept at run time
 * for reflection.
 */
package com.dranoro.mavs.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	int value() default -1;
}
