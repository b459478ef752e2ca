package mu.uni.plugin.baidu;

public final class R {
  private R() {}

  public static final class color {
    public static final int face_auth_success = 2130968627;
    public static final int top_bg = 2130968718;
    public static final int top_text = 2130968719;

    private color() {}
  }

  public static final class drawable {
    public static final int shape_face_auth_success_bg = 2131100225;

    private drawable() {}
  }

  public static final class id {
    public static final int fl_face_auth_surface = 2131165345;
    public static final int iv_face_auth_success = 2131165384;
    public static final int rl_top = 2131165951;
    public static final int tv_back = 2131166054;
    public static final int tv_tips = 2131166069;
    public static final int tv_title = 2131166070;
    public static final int view_face_auth_round = 2131166077;

    private id() {}
  }

  public static final class layout {
    public static final int activity_face_auth = 2131296284;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_success = 2131427337;
    public static final int icon_back = 2131427338;

    private mipmap() {}
  }

  public static final class raw {
    public static final int detect_face_in = 2131492864;
    public static final int face_good = 2131492865;
    public static final int liveness_eye = 2131492866;
    public static final int liveness_head_down = 2131492867;
    public static final int liveness_head_left = 2131492868;
    public static final int liveness_head_left_right = 2131492869;
    public static final int liveness_head_right = 2131492870;
    public static final int liveness_head_up = 2131492871;
    public static final int liveness_mouth = 2131492872;

    private raw() {}
  }

  public static final class string {
    public static final int detect_face_in = 2131558728;
    public static final int detect_head_down = 2131558729;
    public static final int detect_head_left = 2131558730;
    public static final int detect_head_right = 2131558731;
    public static final int detect_head_up = 2131558732;
    public static final int detect_keep = 2131558733;
    public static final int detect_low_light = 2131558734;
    public static final int detect_no_face = 2131558735;
    public static final int detect_occ_face = 2131558736;
    public static final int detect_standard = 2131558737;
    public static final int detect_timeout = 2131558738;
    public static final int detect_zoom_in = 2131558739;
    public static final int detect_zoom_out = 2131558740;
    public static final int liveness_eye = 2131558773;
    public static final int liveness_eye_left = 2131558774;
    public static final int liveness_eye_right = 2131558775;
    public static final int liveness_good = 2131558776;
    public static final int liveness_head_down = 2131558777;
    public static final int liveness_head_left = 2131558778;
    public static final int liveness_head_left_right = 2131558779;
    public static final int liveness_head_right = 2131558780;
    public static final int liveness_head_up = 2131558781;
    public static final int liveness_mouth = 2131558782;
    public static final int str_back = 2131558786;
    public static final int str_default_title = 2131558787;
    public static final int str_face_auth_success = 2131558788;

    private string() {}
  }
}
