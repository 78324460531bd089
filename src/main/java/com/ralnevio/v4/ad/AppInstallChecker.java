/*
 * Reports whether a package is known to the device by asking the package manager for its
 * application info, including uninstalled packages; a missing package throws, and that becomes
 * false.
 */
package com.ralnevio.v4.ad;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {
    public static boolean isInstalled(Context context, String paramString)
    {
        PackageManager localPackageManager = context.getPackageManager();
        boolean bool;
        try
        {
            localPackageManager.getApplicationInfo(paramString, PackageManager.GET_UNINSTALLED_PACKAGES);
            bool = true;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            bool = false;
        }
        return bool;
    }

}
