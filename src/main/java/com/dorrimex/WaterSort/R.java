package com.dorrimex.WaterSort;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_firebase_crashlytics_build_ids_arch=0x7f030000;

    public static int com_google_firebase_crashlytics_build_ids_build_id=0x7f030001;

    public static int com_google_firebase_crashlytics_build_ids_lib=0x7f030002;

    private array() {}
  }

  public static final class drawable {
    public static int app_adaptive_icon=0x7f080084;

    public static int app_notification_icon=0x7f080085;

    public static int unity_static_splash=0x7f0803b6;

    private drawable() {}
  }

  public static final class mipmap {
    public static int app_icon=0x7f100000;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f130022;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f130078;

    public static int com_google_firebase_crashlytics_version_control_info=0x7f130079;

    public static int facebook_app_id=0x7f130116;

    public static int facebook_client_token=0x7f130117;

    public static int fb_login_protocol_scheme=0x7f13011b;

    public static int game_view_content_description=0x7f13011d;

    public static int gcm_defaultSenderId=0x7f13011e;

    public static int google_api_key=0x7f13011f;

    public static int google_app_id=0x7f130120;

    public static int google_crash_reporting_api_key=0x7f130121;

    public static int google_play_app_id=0x7f130122;

    public static int google_storage_bucket=0x7f130123;

    public static int project_id=0x7f1301fb;

    private string() {}
  }

  public static final class style {
    public static int BaseUnityTheme=0x7f140121;

    private style() {}
  }

  public static final class xml {
    public static int network_security_config=0x7f160004;

    public static int provider_paths=0x7f160005;

    private xml() {}
  }
}
