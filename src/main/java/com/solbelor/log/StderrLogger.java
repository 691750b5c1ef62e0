/*
 * Prints each formatted log line to standard error.
 */
package com.solbelor.log;

public final class StderrLogger extends AbstractLogger
{
    @Override
    public final void write(final Class<?> cls, final Object... objs) {
        System.err.println(format(cls, objs));
    }
}
