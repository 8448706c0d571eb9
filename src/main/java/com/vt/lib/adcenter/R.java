package com.vt.lib.adcenter;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 2131099710;
        public static int black_50_color = 2131099712;
        public static int black_60_color = 2131099713;
        public static int bottom_line = 2131099715;
        public static int interstitial_native_btn_bg = 2131100059;
        public static int native_ad_btn_bg = 2131100779;
        public static int native_ad_temp_bg = 2131100780;
        public static int native_ad_temp_bg1 = 2131100781;
        public static int search_tab_indicator_color = 2131101183;
        public static int white = 2131101223;
        public static int white_35_color = 2131101224;
        public static int white_color = 2131101225;
        private color() {
        }
    }

    public static final class dimen {

        public static int applovin_banner_height = 2131165266;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int appopen_native_bottom_bg = 2131230903;
        public static int appopen_native_close_bg = 2131230904;
        public static int appopen_native_testad_bg = 2131230905;
        public static int interstitial_native_ad_btn_bg = 2131231055;
        public static int item_white_10_bg = 2131231057;
        public static int native_ad_mvm_btn_bg = 2131231283;
        public static int native_banner_bg = 2131231284;
        public static int prepare_ad_bg = 2131231324;
        public static int prepare_ad_blue = 2131231325;
        public static int shape_gray_btn_bg = 2131231347;
        public static int shp_color_btn = 2131231354;
        private drawable() {
        }
    }

    public static final class id {
        public static int ad_layout = 2131427423;
        public static int ad_unit = 2131427425;
        public static int app_icon_view = 2131427444;
        public static int body_view = 2131427522;
        public static int call_to_action_view = 2131427553;
        public static int close_view = 2131427588;
        public static int content_ad = 2131427613;
        public static int example_view = 2131427705;
        public static int headline_view = 2131427766;
        public static int ic_ad = 2131427780;
        public static int iv_bottom_bg = 2131427838;
        public static int iv_bottom_logo = 2131427839;
        public static int iv_logo = 2131427841;
        public static int media_view = 2131428116;
        public static int native_ad_call_to_action = 2131428170;
        public static int native_ad_icon = 2131428171;
        public static int native_ad_icon_image = 2131428172;
        public static int native_ad_main_image = 2131428173;
        public static int native_ad_media = 2131428174;
        public static int native_ad_privacy_information_icon_image = 2131428175;
        public static int native_ad_sponsored_label = 2131428176;
        public static int native_ad_text = 2131428177;
        public static int native_ad_title = 2131428178;
        public static int native_cta = 2131428183;
        public static int native_icon_image = 2131428184;
        public static int native_main_image = 2131428185;
        public static int native_media_layout = 2131428186;
        public static int native_outer_view = 2131428188;
        public static int native_privacy_information_icon_layout = 2131428189;
        public static int native_text = 2131428190;
        public static int native_title = 2131428191;
        public static int rl_bottom = 2131428430;
        public static int rl_close = 2131428431;
        public static int rl_top = 2131428432;
        public static int tv_cancel = 2131428653;
        public static int tv_name = 2131428657;
        public static int tv_testad = 2131428662;
        public static int tv_watchad = 2131428666;
        private id() {
        }
    }

    public static final class layout {
        public static int activity_ad_preparing = 2131623984;
        public static int activity_appopen_native = 2131623986;
        public static int activity_interstitial_native = 2131623992;
        public static int activity_reward_dialog = 2131623995;
        public static int activity_reward_prepare = 2131623996;
        public static int facebook_common_ad_item = 2131624052;
        public static int mopub_admob_ad_item = 2131624165;
        public static int mopub_common_ad_item = 2131624166;
        public static int mopub_facebook_ad_item = 2131624167;
        public static int native_ad = 2131624200;
        public static int native_custom_appopen_ad = 2131624201;
        public static int native_custom_banner_ad = 2131624202;
        public static int native_custom_big_ad = 2131624203;
        public static int native_custom_mvm_big_ad = 2131624204;
        public static int native_custom_mvm_main_ad = 2131624205;
        public static int native_custom_mvm_small_ad = 2131624206;
        public static int native_custom_mvm_temp_ad = 2131624207;
        public static int native_interstitial_ad = 2131624208;
        private layout() {
        }
    }

    public static final class mipmap {
        public static int bg_appopen_bottom = 2131820552;
        public static int ic_ad = 2131820576;
        public static int ic_ad_mvm = 2131820577;
        public static int ic_ad_native_small = 2131820578;
        public static int ic_ad_temp = 2131820579;
        public static int ic_appopen_native_close = 2131820580;
        public static int ic_install_btn = 2131820581;
        public static int ic_interstitial_close = 2131820582;
        public static int ic_left_ad = 2131820584;
        public static int ic_reward_dialog_top = 2131820585;
        public static int icon_ad_left = 2131820586;
        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2132017197;
        public static int appopen_native_advertisement = 2132017210;
        public static int appopen_native_closeapp = 2132017211;
        public static int appopen_native_testad = 2132017212;
        public static int loading_ad = 2132017397;
        public static int prepare_ad_loading = 2132017796;
        public static int prepare_ad_second = 2132017797;
        private string() {
        }
    }
}
