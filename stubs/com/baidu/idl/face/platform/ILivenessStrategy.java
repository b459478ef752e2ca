// 替身：百度人脸 SDK 的活体检测
package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.List;

public interface ILivenessStrategy {
    void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect, ILivenessStrategyCallback callback);

    void setLivenessStrategySoundEnable(boolean enable);

    void livenessStrategy(byte[] imageData);
}
