// 替身：uni-app 宿主的 JS 回调
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
