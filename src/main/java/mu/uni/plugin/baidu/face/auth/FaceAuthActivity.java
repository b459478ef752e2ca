/*
 * Shows a camera preview under a themed title bar and progress ring, passes each preview frame to
 * the face SDK's liveness strategy, and turns the strategy's callbacks into a JSON result returned
 * to the caller with setResult. onCreate reads the PageConfig from the intent and adds a
 * SurfaceView; its surfaceCreated callback opens the front camera (or camera 0) and registers this
 * activity as the frame callback. The strategy is created on the first frame, once the preview
 * size can be read. onLivenessCompletion moves the ring forward for each finished action and, on
 * overall success or a timeout or license error, stores the result through setFaceAuthResult,
 * which sets the shared finished flag. After that flag is set, later frames and callbacks are
 * ignored; surfaceDestroyed releases the camera.
 */
package mu.uni.plugin.baidu.face.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;

import java.io.IOException;
import java.util.HashMap;

import mu.uni.plugin.baidu.R;
import mu.uni.plugin.baidu.bean.PageConfig;

public class FaceAuthActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, ILivenessStrategyCallback {

    /**
     * Taken from the SDK singleton when the activity is constructed, so it is the same object the
     * manager hands to any other caller; its liveness type list decides how many steps the ring is
     * split into.
     */
    private final FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
    private PageConfig pageConfig;
    private ProgressBar roundView;
    private TextView tipsView;
    private Camera camera;
    private ILivenessStrategy livenessStrategy;
    /**
     * Set only by setFaceAuthResult; once true, frames and callbacks return early, so a stored
     * result is not replaced while finish is still pending.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_auth);

        // The page config must be in the intent, since the next lines call it without a null
        // check.
        pageConfig = (PageConfig) getIntent().getSerializableExtra(FaceAuthModule.PARAM_PAGE_CONFIG);
        findViewById(R.id.rl_top).setBackgroundColor(pageConfig.getNavBg());
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(pageConfig.getTitle().isEmpty() ? getString(R.string.str_default_title) : pageConfig.getTitle());
        titleView.setTextColor(pageConfig.getNavTextColor());
        TextView backView = findViewById(R.id.tv_back);
        backView.setTextColor(pageConfig.getNavTextColor());
        // Back finishes without calling setResult, so the caller receives the Activity default
        // RESULT_CANCELED with no data.
        backView.setOnClickListener(v -> finish());
        roundView = findViewById(R.id.view_face_auth_round);
        roundView.setProgressTintList(ColorStateList.valueOf(pageConfig.getRoundColor()));
        tipsView = findViewById(R.id.tv_tips);

        // The surface is built in code, and the camera opens only when its surfaceCreated fires,
        // not in onCreate.
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        ((FrameLayout) findViewById(R.id.fl_face_auth_surface)).addView(surfaceView);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // 打开前置摄像头，没有时用第一个
        int cameraId = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // If no camera reports front facing, cameraId stays 0 and the first camera is opened.
        for(int i = 0; i < Camera.getNumberOfCameras(); i++) {

            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                cameraId = i;
                break;
            }
        }

        camera = Camera.open(cameraId);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This rotates only what is shown on screen, not the bytes passed to onPreviewFrame, which
        // is why the preview width and height are swapped later.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    // 页面关闭时预览界面随之销毁
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The frame callback is removed before the preview stops and the camera is released, so no
        // frame reaches onPreviewFrame after release.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        if(finished) {

            return;
        }

        // The strategy is built once, on the first frame, and reused for every later frame in this
        // activity.
        if(livenessStrategy == null) {

            // 竖屏：预览宽高互换
            Camera.Size size = camera.getParameters().getPreviewSize();
            // For example, a 640x480 preview gives Rect(0, 0, 480, 640), and the same rect is used
            // as both the preview area and the detection area.
            Rect previewRect = new Rect(0, 0, size.height, size.width);
            livenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule();
            livenessStrategy.setLivenessStrategyConfig(faceConfig.getLivenessTypeList(), previewRect, previewRect, this);
            livenessStrategy.setLivenessStrategySoundEnable(faceConfig.isSound());
        }

        livenessStrategy.livenessStrategy(data);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {

        if(finished) {

            return;
        }

        // The SDK message is shown for every status; statuses not named below only change this
        // text.
        tipsView.setText(message);
        switch (status) {
            case Liveness_OK:
                // Integer steps: with three actions, each Liveness_OK adds 33, reaching 99, and OK
                // then sets the ring to 100.
                roundView.incrementProgressBy(100 / faceConfig.getLivenessTypeList().size());
                break;
            case OK:
                // 全部完成，稍后关闭页面
                roundView.setProgress(100);
                findViewById(R.id.iv_face_auth_success).setVisibility(View.VISIBLE);
                tipsView.setText(R.string.str_face_auth_success);
                tipsView.setTextColor(pageConfig.getSuccessTextColor());
                setFaceAuthResult(1, "images", base64ImageMap);
                // finished is already true, so frames arriving during this one-second wait are
                // dropped while the success icon stays visible.
                tipsView.postDelayed(this::finish, 1000);
                break;
            case Error_Timeout:
            case Error_DetectTimeout:
            case Error_LivenessTimeout:
            case Error_License:
                // On an error the page closes at once with errCode 2 and the SDK message under
                // errMsg.
                setFaceAuthResult(2, "errMsg", message);
                finish();
                break;
        }
    }

    /**
     * Builds an ordered fastjson object so errCode comes first, for example
     * {"errCode":2,"errMsg":"..."}. The result code is always RESULT_OK; success or failure is
     * carried only by errCode.
     */
    private void setFaceAuthResult(int errCode, String key, Object value) {

        finished = true;
        JSONObject result = new JSONObject(true);
        result.put("errCode", errCode);
        result.put(key, value);
        setResult(RESULT_OK, new Intent().putExtra(FaceAuthModule.RESULT_FACE_AUTH, result.toJSONString()));
    }
}
