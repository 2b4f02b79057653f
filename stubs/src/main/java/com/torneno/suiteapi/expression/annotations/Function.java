// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.expression.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an expression function; its name is the method's name, in any case. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Function {
    /** An AppianType; the default takes it from the method's return type. */
    long returnType() default 0;
}
