/*
 * Logs values tagged with the class they come from.
 */
package com.solbelor.log;

public interface Logger {
    void log(final Class<?> cls, final Object... objs);
}
