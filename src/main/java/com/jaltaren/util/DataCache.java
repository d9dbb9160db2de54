package com.jaltaren.util;

/**
 * Only a field type in SearchResultFragment; nothing is kept in it.
 */
public final class DataCache {
}
