// 替身：百度人脸 SDK 的配置，检测阈值只有真实 SDK 用
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {

    private List<LivenessTypeEnum> livenessTypeList;
    private boolean sound;

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypeList;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    /**
     * In this stub these setters ignore their arguments, unlike the SDK's FaceConfig, which keeps
     * the values for its detection.
     */
    public void setLivenessRandom(boolean value) {}
    public void setLivenessRandomCount(int value) {}
    public void setBlurnessValue(float value) {}
    public void setBrightnessValue(float value) {}
    public void setCropFaceValue(int value) {}
    public void setHeadPitchValue(int value) {}
    public void setHeadRollValue(int value) {}
    public void setHeadYawValue(int value) {}
    public void setMinFaceSize(int value) {}
    public void setNotFaceValue(float value) {}
    public void setOcclusionValue(float value) {}
    public void setCheckFaceQuality(boolean value) {}
    public void setFaceDecodeNumberOfThreads(int value) {}
}
