package com.alnolio;

public interface Callback {
    
    /**
     * Single action with no arguments and no result; callers decide when it fires.
     */
    void trigger();
}
