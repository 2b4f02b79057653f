/*
 * Runtime-visible marker annotation that places annotated classes or methods in the
 * "htmlDisplayFunctionsCategory" category of the expression framework.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.suiteapi.expression.annotations.Category;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Category("htmlDisplayFunctionsCategory")
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD, ElementType.TYPE})
public @interface HTMLDisplayFunctionsCategory
{}
