/*
 * Snapshots the installed-app list once at construction, then answers case-sensitive substring
 * queries against package names of apps without the system flag.
 */
package app.packages;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledAppScanner
{
	List<ApplicationInfo> installedApps = null;
	
	public InstalledAppScanner( Activity parent_activity )
	{
		// Fetched only here, so later installs go unseen by containsUserPackage.
		installedApps = 
			parent_activity.getPackageManager().getInstalledApplications( PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	// True if a non-system app's package name contains the given fragment
	public boolean containsUserPackage( String name_fragment )
    {
		for (ApplicationInfo info : installedApps) 
		{
		    if (((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) 
		    {
		        // An empty fragment matches any non-system app.
		        if( info.packageName.indexOf( name_fragment ) > -1)
		        	return true;
		    }
		}
		
		return false;
    }
}
