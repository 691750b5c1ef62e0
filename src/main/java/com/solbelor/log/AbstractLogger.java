/*
 * Routes each log call through a final log method to the subclass's write, and formats messages
 * with a "[SimpleName]:" prefix.
 */
package com.solbelor.log;

public abstract class AbstractLogger implements Logger {
    @Override
    public final void log(final Class<?> cls, final Object... objs) {
        this.write(cls, objs);
    }

    protected abstract void write(final Class<?> cls, final Object... objs);

    private static String prefix(final Class<?> cls) {
        return "[" + cls.getSimpleName() + "]:";
    }

    public static String format(final Class<?> cls, final Object... objs) {
        // One argument is appended as is; several each get a trailing space, so the text ends with
        // one.
        if (objs.length == 1) {
            return prefix(cls) + objs[0];
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(prefix(cls));
        for (final Object o : objs) {
            sb.append(o).append(' ');
        }
        return sb.toString();
    }
}
