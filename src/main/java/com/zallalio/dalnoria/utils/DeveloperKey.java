package com.zallalio.dalnoria.utils;

/**
 * Static container class for holding the developer key.
 */
public class DeveloperKey {

    /**
     * Placeholder text; code reading this constant gets the literal string unless it is replaced
     * before build.
     */
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
