// 替身：百度人脸 SDK；无法验证许可，一律拒绝，每帧都答 Error_License
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import java.util.List;

public class FaceSDKManager {

    private static final String LICENSE_REFUSED = "百度人脸许可验证未通过";
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private final FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs the license id and file name, unlike the SDK, which checks the license here.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        Log.e("FaceSDKManager", LICENSE_REFUSED + ": licenseId=" + licenseId + ", licenseFileName=" + licenseFileName);
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new ILivenessStrategy() {

            private ILivenessStrategyCallback callback;

            @Override
            public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect, ILivenessStrategyCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setLivenessStrategySoundEnable(boolean enable) {
            }

            @Override
            public void livenessStrategy(byte[] imageData) {
                callback.onLivenessCompletion(FaceStatusEnum.Error_License, LICENSE_REFUSED, null);
            }
        };
    }
}
