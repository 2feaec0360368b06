// Stand-in for the com.quicksdk framework's game configuration (host program, not served): it
// reads the game's values (app_id, app_key) from the system properties that the game's launcher,
// the example or a test sets.
package com.quicksdk.utility;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getConfigValue(String key) {
        return System.getProperty(key);
    }
}
