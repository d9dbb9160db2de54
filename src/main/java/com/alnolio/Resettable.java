package com.alnolio;

public interface Resettable {
    
    /**
     * Takes no arguments and returns nothing, so a failure can only surface as an exception.
     */
    void reset();
}
