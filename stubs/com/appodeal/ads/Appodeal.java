// Stand-in for the Appodeal ads SDK, which no registry here serves: only what Api calls.
package com.appodeal.ads;

public class Appodeal {

    public static String getVersion() {
        // Always returns a fixed string, unlike the Appodeal SDK, which reports its version.
        return "stub";
    }
}
