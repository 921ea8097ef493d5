/*
 * Marks a type with a path and an ignore flag, kept at runtime so reflection can read them.
 */
package br.com.selsafen.infra.mvc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentModel {
	
	public String path() default "";
	public boolean ignore() default false;

}
