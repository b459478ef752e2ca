// 替身：uni-app 宿主的应用启动钩子
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
