// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.expression.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a parameter that the expression gives; the others are services that the suite hands in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    boolean required() default true;

    /** An AppianType; the default takes it from the parameter's type. */
    long type() default 0;
}
