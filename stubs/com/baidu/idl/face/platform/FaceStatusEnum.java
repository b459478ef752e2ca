// 替身：百度人脸 SDK 的检测状态
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    /**
     * Only six statuses exist here; the SDK's enum defines more.
     */
    OK, Liveness_OK, Error_Timeout, Error_DetectTimeout, Error_LivenessTimeout, Error_License
}
