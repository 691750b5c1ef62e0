/*
 * Empty final class with no fields or methods.
 */
package com.solbelor.citylegends.settings;

public final class Reserved
{
}
