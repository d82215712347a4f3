package mana.telugu.edits.local.app;

/** @noinspection ALL*/
public final class R {

    private R() {
    }

    public static final class anim {
        public static final int beat = 2130771980;
        public static final int left_in = 2130771998;
        public static final int left_out = 2130771999;
        public static final int right_in = 2130772007;
        public static final int right_out = 2130772008;

        private anim() {
        }
    }

    public static final class attr {
        public static final int arc_cropDirection = 2130968635;
        public static final int arc_width = 2130968636;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int notification_color = 2131100252;
        public static final int purple_500 = 2131100263;
        public static final int purple_700 = 2131100264;
        public static final int teal_200 = 2131100277;
        public static final int teal_700 = 2131100278;
        public static final int transparent = 2131100281;
        public static final int white = 2131100282;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ad_indicator = 2131230833;
        public static final int ad_round = 2131230834;
        public static final int button_privicy_policy = 2131230847;
        public static final int button_rate = 2131230848;
        public static final int bytton_my_creations = 2131230849;
        public static final int cal_size = 2131230850;
        public static final int color_bg_circle1 = 2131230851;
        public static final int color_bg_circle2 = 2131230852;
        public static final int color_bg_circle3 = 2131230853;
        public static final int color_bg_circle4 = 2131230854;
        public static final int color_bg_circle5 = 2131230855;
        public static final int color_bg_circle6 = 2131230856;
        public static final int color_bg_fb = 2131230857;
        public static final int color_bg_instagram = 2131230858;
        public static final int color_bg_square1 = 2131230859;
        public static final int color_bg_square2 = 2131230860;
        public static final int color_bg_square3 = 2131230861;
        public static final int color_bg_square4 = 2131230862;
        public static final int color_bg_square5 = 2131230863;
        public static final int color_bg_square6 = 2131230864;
        public static final int color_bg_youtube = 2131230865;
        public static final int double_app_water_mark = 2131230893;
        public static final int facebook_icon = 2131230973;
        public static final int gal_place = 2131230974;
        public static final int ic_baseline_close_24 = 2131230977;
        public static final int ic_baseline_highlight_off_24 = 2131230978;
        public static final int ic_baseline_movie_24 = 2131230979;
        public static final int ic_baseline_save_alt_24 = 2131230980;
        public static final int ic_baseline_search_24 = 2131230981;
        public static final int ic_baseline_title_24 = 2131230982;
        public static final int ic_launcher_background = 2131230985;
        public static final int ic_left_menu = 2131230986;
        public static final int ic_menu_right = 2131230990;
        public static final int instagram_icon = 2131230995;
        public static final int make_video_with_your_photos_bg_gradient = 2131231004;
        public static final int man_app_icon = 2131231005;
        public static final int mana_saved_rewarded_bg_gradient = 2131231006;
        public static final int mana_saved_unrewarded_bg_gradient = 2131231007;
        public static final int mana_saved_video_bg_gradient = 2131231008;
        public static final int mana_saved_video_delete_icon1 = 2131231009;
        public static final int mana_saved_video_share_icon = 2131231010;
        public static final int mana_saved_video_share_icon1 = 2131231011;
        public static final int mana_telugu_edits_watermark = 2131231012;
        public static final int mana_video_icon = 2131231013;
        public static final int meeru_vethike_video_dorakeldu_suchana = 2131231024;
        public static final int menu_bg = 2131231025;
        public static final int more_anim = 2131231026;
        public static final int more_categories_bg_button_gradient = 2131231027;
        public static final int more_categories_bg_button_white = 2131231028;
        public static final int place_holder_white_loading = 2131231079;
        public static final int removeapplogofromvideo = 2131231080;
        public static final int single_app_water_mark = 2131231081;
        public static final int toolbar_back = 2131231083;
        public static final int transperant_circle_bg = 2131231086;
        public static final int user_do_not_want_rewarded_points_bg = 2131231087;
        public static final int user_want_rewarded_points_bg = 2131231088;
        public static final int video_save_background = 2131231089;
        public static final int youtube_icon = 2131231090;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adPointsLayout = 2131361866;
        public static final int ad_action = 2131361867;
        public static final int ad_choices_container = 2131361868;
        public static final int ad_description = 2131361869;
        public static final int ad_image = 2131361870;
        public static final int ad_mediaView = 2131361871;
        public static final int ad_title = 2131361872;
        public static final int ad_unifiedAdView = 2131361873;
        public static final int ad_view_container = 2131361874;
        public static final int add_from_gallery = 2131361876;
        public static final int banner_container = 2131361895;
        public static final int btn_artist = 2131361912;
        public static final int btn_collection = 2131361913;
        public static final int buffering_video = 2131361914;
        public static final int cancel_to_get_reward = 2131361920;
        public static final int cat_type = 2131361922;
        public static final int category_image = 2131361923;
        public static final int category_image_bg = 2131361924;
        public static final int category_image_layout = 2131361925;
        public static final int category_name = 2131361926;
        public static final int clear_search_box = 2131361939;
        public static final int count_layout = 2131361956;
        public static final int count_textview = 2131361957;
        public static final int cropInside = 2131361961;
        public static final int cropOutside = 2131361962;
        public static final int exo_player_video_play = 2131362047;
        public static final int gallery_card = 2131362088;
        public static final int gallery_selected_image = 2131362089;
        public static final int go_my_creations = 2131362093;
        public static final int go_privacy_policy = 2131362094;
        public static final int go_rate_us = 2131362095;
        public static final int go_share_us = 2131362096;
        public static final int how_much_percent = 2131362110;
        public static final int imageView1 = 2131362118;
        public static final int images_to_add_recyclerview = 2131362119;
        public static final int images_to_add_recyclerview_layout = 2131362120;
        public static final int item_background_layout = 2131362128;
        public static final int item_background_view = 2131362129;
        public static final int item_image_name = 2131362130;
        public static final int item_image_view = 2131362131;
        public static final int item_rool_view = 2131362132;
        public static final int left_menu = 2131362140;
        public static final int left_menu_layout = 2131362141;
        public static final int left_menu_layout_sub = 2131362142;
        public static final int loading_more_tv_indicactor = 2131362150;
        public static final int loading_our_collections = 2131362151;
        public static final int make_video_with_your_photos = 2131362152;
        public static final int mana_categories_recyclerview = 2131362153;
        public static final int mana_saved_video_cardview = 2131362154;
        public static final int mana_saved_video_delete = 2131362155;
        public static final int mana_saved_video_preview = 2131362156;
        public static final int mana_saved_video_share = 2131362157;
        public static final int mana_saved_videos_recycler_view = 2131362158;
        public static final int mana_templates_recyclerview = 2131362159;
        public static final int mana_video_preview = 2131362160;
        public static final int meeru_vethike_video_dorakeldu_layout = 2131362186;
        public static final int meeru_vethike_video_dorakeldu_textview = 2131362187;
        public static final int native_ad_body = 2131362222;
        public static final int native_ad_call_to_action = 2131362223;
        public static final int native_ad_icon = 2131362224;
        public static final int native_ad_media = 2131362225;
        public static final int native_ad_social_context = 2131362226;
        public static final int native_ad_sponsored_label = 2131362227;
        public static final int native_ad_title = 2131362228;
        public static final int no_saved_arts_here = 2131362241;
        public static final int one_click_share = 2131362253;
        public static final int our_collections = 2131362254;
        public static final int our_collections_layout = 2131362255;
        public static final int our_collections_recycler_view = 2131362256;
        public static final int percentage_display_textview = 2131362272;
        public static final int please_wait_tv_indicactor = 2131362274;
        public static final int popular_search_key_word1 = 2131362275;
        public static final int popular_search_key_word2 = 2131362276;
        public static final int popular_search_key_word3 = 2131362277;
        public static final int popular_search_key_word4 = 2131362278;
        public static final int popular_search_key_word5 = 2131362279;
        public static final int popular_search_key_word_card_view1 = 2131362280;
        public static final int popular_search_key_word_card_view2 = 2131362281;
        public static final int popular_search_key_word_card_view3 = 2131362282;
        public static final int popular_search_key_word_card_view4 = 2131362283;
        public static final int popular_search_key_word_card_view5 = 2131362284;
        public static final int popular_search_key_words_layout = 2131362285;
        public static final int rating_bar = 2131362292;
        public static final int right_menu = 2131362300;
        public static final int right_menu_layout = 2131362301;
        public static final int right_menu_layout_sub = 2131362302;
        public static final int save_video_layout = 2131362308;
        public static final int save_video_to_storage = 2131362309;
        public static final int search_mana_videos = 2131362325;
        public static final int searching_key_words_layout = 2131362329;
        public static final int searching_with_default_key_words_layout = 2131362330;
        public static final int side_menu_categories = 2131362340;
        public static final int toolbar = 2131362412;
        public static final int tv_artist = 2131362424;
        public static final int tv_collection = 2131362425;
        public static final int unifiedAdView = 2131362427;
        public static final int unifiedLayout = 2131362428;
        public static final int user_dont_have_rewarded_points = 2131362433;
        public static final int user_have_rewarded_points = 2131362434;
        public static final int vethakalsina_videos_recycler_view = 2131362436;
        public static final int video_downloading_layout = 2131362438;
        public static final int video_image = 2131362439;
        public static final int video_name = 2131362440;
        public static final int videos_search_card_view = 2131362441;
        public static final int videos_search_edit_text = 2131362442;
        public static final int water_mark_image = 2131362451;
        public static final int your_own_images_recyclerview = 2131362463;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_add_make_save = 2131558428;
        public static final int activity_mana_category_page = 2131558429;
        public static final int activity_mana_home_page = 2131558430;
        public static final int activity_mana_unlimited_videos = 2131558431;
        public static final int activity_play_like_create = 2131558432;
        public static final int activity_share_with_photo = 2131558433;
        public static final int gallery_item = 2131558466;
        public static final int load_user_rewarded_points_dalogue = 2131558467;
        public static final int mana_category_arragment_item = 2131558472;
        public static final int mana_category_arragment_item_side = 2131558473;
        public static final int mana_saved_videos = 2131558474;
        public static final int mana_saved_videos_adapter = 2131558475;
        public static final int mana_videos_admob_nativ_ad_layout = 2131558476;
        public static final int mana_videos_ads_loading = 2131558477;
        public static final int mana_videos_arragment_item = 2131558478;
        public static final int mana_videos_facebook_nativ_ad_layout = 2131558479;
        public static final int meeku_kavalasina_videoni_vethakandi = 2131558494;
        public static final int native_ad_template_theme = 2131558525;
        public static final int unlimited_adapter_item = 2131558545;
        public static final int unlimited_adapter_item_artist = 2131558546;
        public static final int user_image_list_arrangement_item = 2131558547;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int ad_will_be_displayed_soon = 2131951643;
        public static final int admobAppopenAdId = 2131951644;
        public static final int admobBannerAdId = 2131951645;
        public static final int admobIntersitialAdId = 2131951646;
        public static final int admobNativeAdId = 2131951647;
        public static final int app_name = 2131951649;
        public static final int buffering_video = 2131951657;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951662;
        public static final int default_web_client_id = 2131951690;
        public static final int dh = 2131951691;
        public static final int facebook_app_id = 2131951750;
        public static final int facebook_client_token = 2131951751;
        public static final int gcm_defaultSenderId = 2131951756;
        public static final int google_api_key = 2131951757;
        public static final int google_app_id = 2131951758;
        public static final int google_crash_reporting_api_key = 2131951759;
        public static final int google_storage_bucket = 2131951760;
        public static final int gu = 2131951761;
        public static final int loading_our_collections = 2131951765;
        public static final int our_collections = 2131951863;
        public static final int please_enter_some_text_to_search = 2131951870;
        public static final int please_wait = 2131951871;
        public static final int please_wait_don_t_leave_this_screen = 2131951872;
        public static final int popular_edits = 2131951873;
        public static final int project_id = 2131951874;
        public static final int sa = 2131951882;
        public static final int saving_video_with_photos = 2131951883;
        public static final int telugu_edits = 2131951886;
        public static final int your_video_is_being_prepared = 2131951887;

        private string() {
        }
    }

    public static final class style {
        public static final int AppDialogueSize = 2132017159;
        public static final int AppTheme = 2132017160;
        public static final int RatingBar = 2132017492;
        public static final int Theme_Crop = 2132017699;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ArcDrawer = new int[]{2130968635, 2130968636};
        public static final int ArcDrawer_arc_cropDirection = 0;
        public static final int ArcDrawer_arc_width = 1;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int providerpath = 2132148227;

        private xml() {
        }
    }
}
