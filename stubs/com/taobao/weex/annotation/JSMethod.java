// 替身：uni-app 宿主的模块方法注解
package com.taobao.weex.annotation;

/**
 * With no retention annotation, this stub is not visible to reflection at runtime, unlike Weex's
 * JSMethod, which is retained at runtime.
 */
public @interface JSMethod {
    boolean uiThread() default true;
}
