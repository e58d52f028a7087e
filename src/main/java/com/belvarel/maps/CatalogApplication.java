/*
 * Application class whose static helper reads the stored result_gdpr consent flag, giving false
 * when it was never saved.
 */
package com.belvarel.maps;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

public class CatalogApplication extends Application {

    public static boolean getResultGDPR(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("result_gdpr", false);
    }
}
