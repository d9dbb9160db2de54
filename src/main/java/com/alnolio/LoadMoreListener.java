/*
 * Empty interface with no methods, so implementers need provide nothing.
 */
package com.alnolio;

public interface LoadMoreListener{
}
