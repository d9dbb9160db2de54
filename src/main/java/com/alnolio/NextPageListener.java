package com.alnolio;

public interface NextPageListener {
    
    /**
     * Called when a pull up at the end asks for the next page.
     */
    void onNextPage();
}
