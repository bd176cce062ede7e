// Stands in for TTInjectColumn of the com.tt.android utility framework (not served by any registry).
package com.tt.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field as a table column named like the field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TTInjectColumn {
	boolean isPK() default false;

	boolean autoIncreament() default false;
}
