/*
 * Unchecked exception that Injector throws when it cannot write a dependency field, with the
 * IllegalAccessException as its cause.
 */
package com.brabevel.core.dependencyinjection;

public class InjectionException extends RuntimeException{

    public static final long serialVersionUID = -8116358973899708482L;

    public InjectionException()
    {
        super();
    }

    public InjectionException(Throwable t)
    {
        super(t);
    }

    public InjectionException(String s)
    {
        super(s);
    }

    public InjectionException(String s, Throwable t)
    {
        super(s, t);
    }
}
