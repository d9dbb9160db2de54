package com.alnolio;

public interface PullUpListener {
    
    /**
     * Called when a pull up at the end is released past the footer: starts a load.
     */
    void onPullUp();
}
