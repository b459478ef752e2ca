package mu.uni.plugin.baidu.face.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mu.uni.plugin.baidu.R;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {

    /**
     * Every payload the module sends to JS, in order.
     */
    private final List<Object> answers = new ArrayList<>();
    private final FaceAuthExample uniApp = new FaceAuthExample();

    private void faceAuth(String options) {
        uniApp.start();
        uniApp.module.onFaceAuth(JSON.parseObject(options), answers::add);
    }

    private Activity faceAuthPage(String options) {
        // Granted up front, so the module starts the page without asking.
        shadowOf(uniApp.app).grantPermissions(android.Manifest.permission.CAMERA);
        faceAuth(options);
        return uniApp.openPage();
    }

    @Test
    public void appStartHandsLicenceToSdk() {
        Bundle metaData = new Bundle();
        metaData.putString("LICENSE_ID", "app-licence-id");
        // Set before start, since the hook reads LICENSE_ID when it runs.
        uniApp.app.getApplicationInfo().metaData = metaData;
        uniApp.start();
        assertTrue(ShadowLog.getLogsForTag("FaceSDKManager").get(0).msg.endsWith("licenseId=app-licence-id, licenseFileName=idl-license.face-android"));
    }

    @Test
    public void pageThatIsNoActivityGetsMinusOne() {
        uniApp.start();
        // An application context is not an Activity, so the module answers -1.
        uniApp.module.mWXSDKInstance = new WXSDKInstance(uniApp.app);
        uniApp.module.onFaceAuth(null, answers::add);
        assertEquals("[{\"errCode\": -1}]", answers.toString());
    }

    @Test
    public void withCameraFillsFaceConfigAndStartsPageForResult() {
        faceAuthPage("{actions: ['Mouth', 'Jump', 'HeadUp'], sound: true}");
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // 'Jump' is no liveness action and is dropped. The order of the rest is kept.
        assertEquals("[Mouth, HeadUp]", faceConfig.getLivenessTypeList().toString());
        assertTrue(faceConfig.isSound());

        // Null options fall back to Eye alone, overwriting the shared SDK config.
        faceAuth(null);
        assertEquals("[Eye]", faceConfig.getLivenessTypeList().toString());
        assertEquals(FaceAuthActivity.class.getName(), shadowOf(uniApp.host).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void cameraRequestedThenRefusedOrGranted() {
        faceAuth("{}");
        // 101 is the camera request code; 200 below is the page request code.
        assertEquals(101, shadowOf(uniApp.host).getLastRequestedPermission().requestCode);
        uniApp.answerCamera(false);
        assertEquals("[{\"errCode\": 0, \"errMsg\": \"已拒绝相机权限\"}]", answers.toString());
        // Refusal answers errCode 0, and granting later still starts the page.
        uniApp.answerCamera(true);
        assertEquals(200, shadowOf(uniApp.host).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cameraFrameEndsPageWithLicenceRefusal() {
        Activity page = faceAuthPage("{}");
        // The stub SDK answers every frame with Error_License.
        uniApp.playCamera(page);
        assertTrue(page.isFinishing());
        // The page's result is compact JSON, unlike the spaced answers the module builds itself.
        assertEquals("[{\"errCode\":2,\"errMsg\":\"百度人脸许可验证未通过\"}]", answers.toString());
    }

    @Test
    public void pageShowsConfigAndBackClosesWithoutResult() {
        // No title is given, so the default title shows.
        Activity page = faceAuthPage("{navBg: '#ff0000', navTextColor: '#00ff00', roundColor: '#0000ff'}");
        assertEquals(Color.RED, ((ColorDrawable) page.findViewById(R.id.rl_top).getBackground()).getColor());
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("人脸认证", title.getText().toString());
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ProgressBar) page.findViewById(R.id.view_face_auth_round)).getProgressTintList().getDefaultColor());

        page.findViewById(R.id.tv_back).performClick();
        // Back left RESULT_CANCELED, so no answer is expected.
        uniApp.module.onActivityResult(FaceAuthModule.REQUEST_FACE_AUTH, Activity.RESULT_CANCELED, shadowOf(page).getResultIntent());
        assertTrue(page.isFinishing() && answers.isEmpty());
    }

    @Test
    public void livenessOkMovesRingThenOkShowsSuccessAndEndsCheck() {
        // Two actions give 50 per step. An unparsable successTextColor falls back to #007aff.
        FaceAuthActivity page = (FaceAuthActivity) faceAuthPage("{actions: ['Eye', 'Mouth'], successTextColor: 'bad'}");
        TextView tips = page.findViewById(R.id.tv_tips);
        ProgressBar round = page.findViewById(R.id.view_face_auth_round);
        page.onLivenessCompletion(FaceStatusEnum.Liveness_OK, "请张嘴", null);
        assertEquals("请张嘴", tips.getText().toString());
        assertEquals(50, round.getProgress());

        HashMap<String, String> images = new HashMap<>();
        images.put("best", "aW1n");
        page.onLivenessCompletion(FaceStatusEnum.OK, "非常好", images);
        // Ignored because finished is set, so progress and the errCode 1 result stay.
        page.onLivenessCompletion(FaceStatusEnum.Error_Timeout, "超时", null);
        assertEquals(100, round.getProgress());
        assertTrue(page.findViewById(R.id.iv_face_auth_success).isShown());
        assertEquals("认证成功", tips.getText().toString());
        assertEquals(Color.parseColor("#007aff"), tips.getCurrentTextColor());
        assertEquals("{\"errCode\":1,\"images\":{\"best\":\"aW1n\"}}", shadowOf(page).getResultIntent().getStringExtra("FACE_AUTH_RESULT"));
        assertTrue(!page.isFinishing());
        // Runs the one-second delayed finish.
        shadowOf(page.getMainLooper()).runToEndOfTasks();
        assertTrue(page.isFinishing());
    }
}
