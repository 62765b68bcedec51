package com.zallalio.dalnoria.utils;

/**
 * Receives the index of the fragment brought to front.
 */
public interface YourFragmentInterface {
    /**
    * This method will be invoked when the fragment is
    * resumed and brought to front.
    */
    public void onResumeFragment(int index);
}
