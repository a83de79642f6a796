/*
 * Stand-in for the bot framework's task description (the framework is not to be had here).
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
    String name();

    /** Tasks of a higher priority run first. */
    int priority() default 0;

    /** A blocking task that acts ends the tick. */
    boolean blocking() default false;
}
