/*
 * Looks up the app's version code and name from the package manager and keeps them in static
 * fields, so later calls skip the lookup.
 */
package device.info;

import android.content.Context;

public class PackageVersion 
{

    private static long versionCode = 0;
    private static String versionName = null;
    
    public static long getVersionCode(Context context){
    	
    	// Here 0 doubles as not yet loaded, so a failed lookup is retried on the next call.
    	if(versionCode != 0){
    		return versionCode;
    	}
    	
    	try{ 		
    		versionCode =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    		
    		if (versionCode <= 0) {
    			return 0;
            }
    	}catch(Exception e){
    		
    	}
    	
    	return versionCode;
    }
    
    public static String getVersionName(Context context) {

        if (versionName != null) {
            return versionName;
        }

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            // A null name is not cached and is looked up again next time; an empty one returns "".
            if ((versionName == null) || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }

        return versionName;
    }
}
