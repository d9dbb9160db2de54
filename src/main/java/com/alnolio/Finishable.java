package com.alnolio;

public interface Finishable {
    
    /**
     * Completion hook; no threading or ordering rule is declared here.
     */
    void onFinish();
}
