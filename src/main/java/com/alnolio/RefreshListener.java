/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.alnolio;

public interface RefreshListener {
}
