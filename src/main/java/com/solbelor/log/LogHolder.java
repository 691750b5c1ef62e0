/*
 * Holds one shared, reassignable Logger, a StderrLogger until code replaces it.
 */
package com.solbelor.log;

public final class LogHolder
{
    public static Logger logger = new StderrLogger();
}
