/*
 * Acts as the uni-app host under Robolectric. start reads dcloud_uniplugins.json from assets, runs
 * its hooks class and creates the first plugin's module, bound to a plain host Activity. run
 * passes the "options" system property (default "{}") to onFaceAuth and answers the last
 * permission request, granting it unless the "camera" property is "denied". If the host then
 * started an activity for REQUEST_FACE_AUTH, it builds that page, feeds it one camera frame and
 * hands the page's result back to the module. Callback data is printed to stdout.
 */
package mu.uni.plugin.baidu.face.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import io.dcloud.weex.AppHookProxy;
import mu.uni.plugin.baidu.R;

// 做 uni-app 宿主的那部分，测试也经由它
@RunWith(RobolectricTestRunner.class)
public class FaceAuthExample {

    final Application app = RuntimeEnvironment.getApplication();
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    FaceAuthModule module;

    // 按 dcloud_uniplugins.json 启动插件，为页面创建模块
    void start() {
        try {
            // Only the first nativePlugins entry and its first plugins entry are used; the classes
            // they name must implement AppHookProxy and be a FaceAuthModule, or the casts throw.
            JSONObject plugin = JSON.<JSONObject>parseObject(app.getAssets().open("dcloud_uniplugins.json"), JSONObject.class)
                    .getJSONArray("nativePlugins").getJSONObject(0);
            ((AppHookProxy) Class.forName(plugin.getString("hooksClass")).newInstance()).onCreate(app);
            module = (FaceAuthModule) Class.forName(plugin.getJSONArray("plugins").getJSONObject(0).getString("class")).newInstance();
        } catch (Exception e) {
            // Any failure while reading or loading the plugin is rethrown unchecked, so the test
            // fails at start.
            throw new IllegalStateException(e);
        }
        // The instance's context is the host activity, whose shadow is later queried for
        // permission requests and started activities.
        module.mWXSDKInstance = new WXSDKInstance(host);
    }

    void answerCamera(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // A grant result of 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted ? 0 : -1});
    }

    Activity openPage() {
        return Robolectric.buildActivity(FaceAuthActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    // 相机送一帧，再把页面结果交回模块
    void playCamera(Activity page) {
        SurfaceView surface = (SurfaceView) ((ViewGroup) page.findViewById(R.id.fl_face_auth_surface)).getChildAt(0);
        // The stored surface callbacks are called by hand so that surfaceCreated opens the camera.
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().forEach(callback -> callback.surfaceCreated(surface.getHolder()));
        // Reads the page's private camera field and sends one 16-byte frame through the preview
        // callback, which drives onPreviewFrame.
        shadowOf((Camera) ReflectionHelpers.getField(page, "camera")).invokePreviewCallback(new byte[16]);
        // The page's stored result code and intent are returned to the module as the system would
        // return them.
        module.onActivityResult(FaceAuthModule.REQUEST_FACE_AUTH, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void run() {
        start();
        module.onFaceAuth(JSON.parseObject(System.getProperty("options", "{}")), data -> System.out.println("callback: " + data));
        answerCamera(!"denied".equals(System.getProperty("camera")));
        // Peeking leaves the started intent queued, so openPage can still take it with
        // getNextStartedActivityForResult.
        if(shadowOf(host).peekNextStartedActivityForResult().requestCode == FaceAuthModule.REQUEST_FACE_AUTH) {

            playCamera(openPage());
        }
    }
}
