/*
 * Holds the styling of the face page: navigation background, title, navigation text colour, ring
 * colour and success text colour, with colours kept as parsed ARGB ints. The five-string
 * constructor sends each colour through its setter, so an unparsable colour string falls back to
 * that field's default instead of throwing. Getters return ints that can be applied to views
 * directly.
 */
package mu.uni.plugin.baidu.bean;

import android.graphics.Color;

import java.io.Serializable;

public class PageConfig implements Serializable {

    // 导航背景色
    private int navBg = Color.parseColor("#007aff");
    // 页面标题
    private String title = "";
    // 导航标题色
    private int navTextColor = Color.WHITE;
    // 圆环颜色（进度条）
    private int roundColor = Color.parseColor("#007aff");
    // 人脸完成状态标题色
    private int successTextColor = Color.parseColor("#007aff");

    public PageConfig() {
    }

    public PageConfig(String navBg, String title, String navTextColor, String roundColor, String successTextColor) {
        setNavBg(navBg);
        // A null title becomes an empty string here, whereas setTitle stores null unchanged.
        this.title = title == null ? "" : title;
        setNavTextColor(navTextColor);
        setRoundColor(roundColor);
        setSuccessTextColor(successTextColor);
    }

    public int getNavBg() {
        return navBg;
    }

    public void setNavBg(String navBg) {
        // For example "#ff0000" gives 0xFFFF0000, while a malformed or null string throws and the
        // catch puts back the default blue.
        try {
            this.navBg = Color.parseColor(navBg);
        } catch (Exception e) {
            this.navBg = Color.parseColor("#007aff");
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public void setNavTextColor(String navTextColor) {
        try {
            this.navTextColor = Color.parseColor(navTextColor);
        } catch (Exception e) {
            this.navTextColor = Color.WHITE;
        }
    }

    public int getRoundColor() {
        return roundColor;
    }

    public void setRoundColor(String roundColor) {
        try {
            this.roundColor = Color.parseColor(roundColor);
        } catch (Exception e) {
            this.roundColor = Color.parseColor("#007aff");
        }
    }

    public int getSuccessTextColor() {
        return successTextColor;
    }

    public void setSuccessTextColor(String successTextColor) {
        try {
            this.successTextColor = Color.parseColor(successTextColor);
        } catch (Exception e) {
            this.successTextColor = Color.parseColor("#007aff");
        }
    }
}
