/*
 * Hooks application start-up to initialize the face SDK with the application context, a license ID
 * read from the manifest meta-data and the license file name in assets.
 */
package mu.uni.plugin.baidu.face.auth;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.idl.face.platform.FaceSDKManager;

import io.dcloud.weex.AppHookProxy;

public class FaceAuth_AppProxy implements AppHookProxy {

    // assets目录下证书
    public static final String LICENSE_FILENAME = "idl-license.face-android";
    // AndroidManifest 里面的key
    public static final String LICENSE_ID_METANAME = "LICENSE_ID";

    @Override
    public void onCreate(Application application) {

        FaceSDKManager.getInstance().initialize(application.getApplicationContext(), getLicenseID(application.getApplicationContext()), LICENSE_FILENAME);
    }

    /**
     * 获得百度授权许可id
     * @param context
     * @return
     */
    private static String getLicenseID(Context context) {
        // Returns null when the package lookup fails or the manifest has no meta-data, and
        // onCreate passes that null on to initialize unchanged.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // This is also null when the meta-data bundle lacks the key.
                return applicationInfo.metaData.getString(LICENSE_ID_METANAME);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
