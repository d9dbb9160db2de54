/*
 * Empty final class with no fields or methods.
 */
package com.jaltaren.cache;

public final class CacheConfig {
	
}
