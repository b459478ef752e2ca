package mu.uni.plugin.baidu.face.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

import mu.uni.plugin.baidu.bean.PageConfig;

/**
 * Holds the options and callback of one pending request between the permission prompt and the
 * activity result. A second call before the first finishes replaces them.
 */
public class FaceAuthModule extends WXModule {
    // 插件选项
    // 动作设置
    private static final String OPTION_ACTIONS = "actions";
    // 是否开启提示音
    private static final String OPTION_SOUND = "sound";

    // 页面配置
    // 导航背景色
    private static final String OPTION_NAV_BG = "navBg";
    // 页面标题
    private static final String OPTION_TITLE = "title";
    // 导航标题色
    private static final String OPTION_NAV_TEXT_COLOR = "navTextColor";
    // 圆环颜色（进度条）
    private static final String OPTION_ROUND_COLOR = "roundColor";
    // 人脸完成状态标题色
    private static final String OPTION_SUCCESS_TEXT_COLOR = "successTextColor";

    // 参数值
    // 页面配置参数
    public static final String PARAM_PAGE_CONFIG = "PAGE_CONFIG";

    // Activity回调request code
    public static final int REQUEST_FACE_AUTH = 200;
    // Activity回调result key
    public static final String RESULT_FACE_AUTH = "FACE_AUTH_RESULT";

    // 相机权限id
    private static final int REQUEST_PERMISSION_CAMERA = 101;

    // 接口配置项
    private JSONObject faceAuthOptions = null;
    // 接口回调
    private JSCallback faceAuthCallback = null;

    @JSMethod(uiThread = true)
    public void onFaceAuth(JSONObject options, JSCallback callback) {

        // Permission requests and startActivityForResult both need an Activity. Without one, the
        // callback gets errCode -1 at once and nothing is stored.
        if(mWXSDKInstance == null || !(mWXSDKInstance.getContext() instanceof Activity)) {

            callback.invoke("{\"errCode\": -1}");
            return;
        }

        // Kept in fields because the flow may resume later, in onRequestPermissionsResult, rather
        // than here.
        this.faceAuthOptions = options == null ? new JSONObject() : options;
        this.faceAuthCallback = callback;

        // 检查摄像头权限
        if(requestCameraPermission((Activity)mWXSDKInstance.getContext())) {

            // Runs here only when the camera is already granted. Otherwise the jump happens after
            // the user answers the permission prompt.
            jumpToFaceAuth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results carrying RESULT_FACE_AUTH answer the JS call. A result with null data goes
        // to super and the callback is not invoked.
        if(requestCode == REQUEST_FACE_AUTH && data != null && data.hasExtra(RESULT_FACE_AUTH)) {

            // 将人脸认证结果回调
            faceAuthCallback.invoke(data.getStringExtra(RESULT_FACE_AUTH));

            // 清空数据
            faceAuthOptions = null;
            // Cleared so a later result cannot reach a finished call.
            faceAuthCallback = null;
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 申请摄像头权限
     * @param activity
     * @return  是否获取了权限
     */
    private boolean requestCameraPermission(Activity activity){

        // Returns true only when already granted. Otherwise it starts the asynchronous prompt and
        // returns false.
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return false;
        }

        return true;
    }

    /**
     * 请求权限结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as from an interrupted prompt, counts as denied.
        if(requestCode == REQUEST_PERMISSION_CAMERA) {

            // 已获得相机权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                jumpToFaceAuth();
            } else {

                faceAuthCallback.invoke("{\"errCode\": 0, \"errMsg\": \"已拒绝相机权限\"}");
            }
        }
    }

    /**
     * 跳转到页面去进行人脸认证
     */
    private void jumpToFaceAuth(){

        // 初始化配置
        initConfig(faceAuthOptions);

        // 页面配置
        String navBg = faceAuthOptions.getString(OPTION_NAV_BG);
        String title = faceAuthOptions.getString(OPTION_TITLE);
        String navTextColor = faceAuthOptions.getString(OPTION_NAV_TEXT_COLOR);
        String roundColor = faceAuthOptions.getString(OPTION_ROUND_COLOR);
        String successTextColor = faceAuthOptions.getString(OPTION_SUCCESS_TEXT_COLOR);

        // getString returns null for absent keys, which PageConfig replaces with defaults.
        PageConfig pageConfig = new PageConfig(navBg, title, navTextColor, roundColor, successTextColor);

        Intent intent = new Intent(mWXSDKInstance.getContext(), FaceAuthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_PAGE_CONFIG, pageConfig);
        intent.putExtras(bundle);
        ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_FACE_AUTH);
    }

    /**
     * 初始化接口参数
     * @param options
     */
    private void initConfig(JSONObject options) {

        // 获取参数配置类
        FaceConfig faceConfiguration = FaceSDKManager.getInstance().getFaceConfig();

        // 配置动作列表
        String[] actions = null;
        // For example, actions ["Eye","Mouth","x"] gives [Eye, Mouth], and no actions gives [Eye].
        // With random off and the count equal to the list size, every action runs once, in the
        // given order.
        if(options != null) {

            JSONArray actionArray = options.getJSONArray(OPTION_ACTIONS);
            if(actionArray != null && actionArray.size() > 0) {

                actions = new String[actionArray.size()];
                for(int i = 0; i < actionArray.size(); i++) {

                    actions[i] = actionArray.getString(i);
                }
            }
        }
        List<LivenessTypeEnum> actionsEnum = toLivenessTypeList(actions);
        faceConfiguration.setLivenessTypeList(actionsEnum);
        // 动作活体检测是否随机（false：按actionsEnum顺序）
        faceConfiguration.setLivenessRandom(false);
        // 动作活体检测动作数量（所有动作都做）
        faceConfiguration.setLivenessRandomCount(actionsEnum.size());

        // 模糊度阈值
        faceConfiguration.setBlurnessValue(0.5f);

        // 光照阈值
        faceConfiguration.setBrightnessValue(40f);
        // 裁剪人脸大小
        faceConfiguration.setCropFaceValue(400);
        // 头部上下偏转角度
        faceConfiguration.setHeadPitchValue(10);
        // 头部左右倾斜角度
        faceConfiguration.setHeadRollValue(10);
        // 头部左右偏航角度
        faceConfiguration.setHeadYawValue(10);
        // 人脸最小检测
        faceConfiguration.setMinFaceSize(200);
        // 非人脸判定阈值
        faceConfiguration.setNotFaceValue(0.6f);
        // 遮挡阈值
        faceConfiguration.setOcclusionValue(0.5f);
        // 是否检测人脸质量
        faceConfiguration.setCheckFaceQuality(true);
        // 解码线程数
        faceConfiguration.setFaceDecodeNumberOfThreads(2);

        // Sound is on only when the option reads as the string "true". A missing key leaves it
        // off.
        faceConfiguration.setSound("true".equals(options.getString(OPTION_SOUND)));
    }

    /**
     * 将动作名称转换为活体动作列表，无有效动作时默认眨眼
     * @param actionNames
     */
    private List<LivenessTypeEnum> toLivenessTypeList(String[] actionNames) {

        List<LivenessTypeEnum> livenessArray = new ArrayList<>();

        if(actionNames != null && actionNames.length > 0) {

            for(int i = 0; i < actionNames.length; i++) {
                try {
                    // valueOf needs the exact, case-sensitive enum constant name. Unknown names
                    // are skipped.
                    livenessArray.add(LivenessTypeEnum.valueOf(actionNames[i]));
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
        }

        // Falls back to blinking so the liveness list is never empty.
        if(livenessArray.size() == 0) {

            livenessArray.add(LivenessTypeEnum.Eye);
        }

        return livenessArray;
    }
}
