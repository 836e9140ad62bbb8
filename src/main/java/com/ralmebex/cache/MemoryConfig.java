/*
 * Fixes the memory cache budget once, at class load, from the runtime's maximum heap.
 */
package com.ralmebex.cache;

public class MemoryConfig {
    private static final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
    public static final int cacheSize = maxMemory / 4; // 按可用内存的4分之一来使用
}
