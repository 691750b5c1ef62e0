/*
 * Releases one object, takes it out and releases it again, then calls reclaimAll; afterwards only
 * one acquire returns an object and the next returns null.
 */
package com.solbelor.glengine.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PoolTest {
    @Test
    public void anItemReleasedBeforeReclaimAllIsHandedOutOnce() {
        Pool<Object> pool = new Pool<Object>();
        pool.release(new Object());
        pool.release(pool.acquire());
        pool.reclaimAll();
        assertNotNull(pool.acquire());
        assertNull(pool.acquire());
    }
}
