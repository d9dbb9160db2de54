package com.alnolio;

public interface PullDownListener {
    
    /**
     * Called when a pull down is released past the header: starts a refresh.
     */
    void onPullDown();
}
