package com.zenbefen.android.lib_hogeview;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int guide_bg_skip_normal = 2131034220;
        public static final int music_text = 2131034324;
        public static final int music_transparent = 2131034325;
        public static final int music_white = 2131034326;
    }

    public static final class drawable {
        public static final int audio_thmub = 2131165276;
        public static final int audio_thumb_normal = 2131165277;
        public static final int audio_thumb_select = 2131165278;
        public static final int ic_clear = 2131165418;
        public static final int ic_pause = 2131165427;
        public static final int ic_play = 2131165428;
        public static final int ic_skip_next = 2131165429;
        public static final int ic_skip_previous = 2131165430;
        public static final int layer_audio_progress = 2131165444;
        public static final int music_float_bg = 2131165466;
        public static final int music_ic_progress = 2131165467;
        public static final int music_loading_animation = 2131165468;
        public static final int notification_logo = 2131165483;
        public static final int video_icon_quit = 2131165658;
        public static final int radio_image_start = 2131165584;
        public static final int radio_image_stop = 2131165585;
        public static final int guide_bg_skip_normal = 2131165399;
        public static final int float_window_style_small_bg = 2131165398;
        public static final int float_speed_icon = 2131165397;
        public static final int float_right_icon = 2131165396;
        public static final int player_icon_lock = 2131165502;
        public static final int float_list_icon = 2131165395;
        public static final int float_left_icon = 2131165394;
        public static final int float_image_cancle = 2131165391;
        public static final int float_action_icon = 2131165390;
        public static final int play_speed_float_bg = 2131165491;
        public static final int player_icon_unlock = 2131165513;
        public static final int player_icon_speed = 2131165511;
        public static final int player_icon_screen_float = 2131165510;
        public static final int player_icon_screen_back = 2131165509;
        public static final int player_icon_screen = 2131165508;
        public static final int player_icon_program = 2131165507;
        public static final int player_icon_pause = 2131165505;
        public static final int player_icon_play = 2131165506;
        public static final int player_icon_mute = 2131165504;
        public static final int player_icon_tv = 2131165512;
        public static final int player_icon_volume = 2131165514;
        public static final int player_icon_full_screen = 2131165500;
        public static final int player_icon_more_white = 2131165503;
        public static final int player_icon_back_white = 2131165498;
        public static final int player_header_shadow = 2131165497;
        public static final int player_dialog_speed_pressed = 2131165496;
        public static final int player_dialog_speed_normal = 2131165495;
        public static final int player_dialog_progress_bg = 2131165494;
        public static final int player_controller_shadow = 2131165493;
        public static final int player_back_circle_shadow = 2131165492;
        public static final int player_seek_thumb_pressed = 2131165520;
        public static final int player_seek_thumb_normal = 2131165519;
        public static final int player_seek_progress = 2131165517;
        public static final int player_seek_thumb = 2131165518;
        public static final int player_loading_bg = 2131165516;
        public static final int player_loading = 2131165515;
        public static final int player_icon_close_white = 2131165499;
        public static final int player_icon_light = 2131165501;
    }

    public static final class id {
        public static final int audio_player_pause = 2131230811;
        public static final int audio_playpasue = 2131230813;
        public static final int dot = 2131230998;
        public static final int btn_right = 2131230858;
        public static final int imgClose = 2131231114;
        public static final int tvTitle = 2131231586;
        public static final int imgNext = 2131231115;
        public static final int tv_volume_adjust = 2131231621;
        public static final int audio_player_play = 2131230812;
        public static final int iv_volume_adjust = 2131231152;
        public static final int iv_brightness_adjust = 2131231135;
        public static final int brightness_adjust_layout = 2131230846;
        public static final int tv_brightness_adjust = 2131231593;
        public static final int imgAvatar = 2131231113;
        public static final int TileCoverage = 2131230737;
        public static final int dlna_layout = 2131230995;
        public static final int player_action_speed = 2131231323;
        public static final int player_action_lockscreen = 2131231320;
        public static final int player_action_volume = 2131231324;
        public static final int player_action_program = 2131231321;
        public static final int player_controller_actions = 2131231327;
        public static final int player_pause = 2131231338;
        public static final int player_progress_current = 2131231340;
        public static final int player_action_bright = 2131231318;
        public static final int item_bg = 2131231128;
        public static final int StereoRotation = 2131230734;
        public static final int item_front = 2131231129;
        public static final int btn_left = 2131230856;
        public static final int imgPlay = 2131231116;
        public static final int imgPre = 2131231117;
        public static final int title = 2131231559;
        public static final int notify_playpasue = 2131231286;
        public static final int notify_desc = 2131231285;
        public static final int notify_title = 2131231287;
        public static final int player_header_title = 2131231336;
        public static final int audio_progressBar = 2131230814;
        public static final int audio_title = 2131230818;
        public static final int SpreadOut = 2131230732;
        public static final int StereoCoverage = 2131230733;
        public static final int player_header_back = 2131231331;
        public static final int player_play = 2131231339;
        public static final int volume_adjust_layout = 2131231654;
        public static final int player_header_menu_more = 2131231334;
        public static final int player_controller_play = 2131231329;
        public static final int audio_time = 2131230817;
        public static final int player_progress_total = 2131231342;
        public static final int dlna_quit = 2131230996;
        public static final int player_header_menu_tv = 2131231335;
        public static final int btn_left_second = 2131230857;
        public static final int dialog_seekbar = 2131230986;
        public static final int player_header_layout = 2131231332;
        public static final int player_controller_layout = 2131231328;
        public static final int player_album_art = 2131231325;
        public static final int player_progress_layout = 2131231341;
        public static final int player_controller_seekbar = 2131231330;
        public static final int player_menu_list = 2131231337;
        public static final int player_action_full_screen = 2131231319;
        public static final int undefined = 2131231626;
        public static final int video_player_loading = 2131231640;
        public static final int player_action_screen = 2131231322;
        public static final int video_view_layout = 2131231642;
        public static final int player_header_menu_layout = 2131231333;
        public static final int player_close = 2131231326;
        public static final int video_player_poster = 2131231641;
    }

    public static final class layout {
        public static final int audio_player_layout = 2131427365;
        public static final int video_player_layout = 2131427568;
        public static final int action_bar_default = 2131427356;
        public static final int video_player_dlna_shadow = 2131427566;
        public static final int player_dialog_more_list = 2131427509;
        public static final int radio_notification_layout = 2131427534;
        public static final int player_dialog_seekbar = 2131427510;
        public static final int guide_item_normal = 2131427430;
        public static final int custiom_audio_layout = 2131427367;
        public static final int video_player_include_progress = 2131427567;
    }

    public static final class raw {
        public static final int notification_sound = 2131689472;
    }

    public static final class style {
        public static final int ActionSheetDialogRight = 2131820544;
        public static final int DialogRight = 2131820794;
        public static final int player_popup_anim = 2131821331;
        public static final int player_dialog_progress = 2131821330;
    }

    public static final class anim {
        public static final int player_dialog_right_in = 2130772026;
        public static final int player_dialog_right_out = 2130772027;
    }

    public static final class attr {
        public static final int size = 2130903977;
        public static final int leftDrawerMode = 2130903655;
        public static final int border_width = 2130903175;
        public static final int border_color = 2130903172;
        public static final int border_overlay = 2130903174;
        public static final int border_color2 = 2130903173;
        public static final int border_width2 = 2130903176;
        public static final int textColor_end = 2130904095;
        public static final int textColor_start = 2130904096;
        public static final int mode = 2130903733;
        public static final int textSize = 2130904106;
        public static final int mask_color = 2130903680;
        public static final int rightDrawerMode = 2130903905;
    }

    public static final class styleable {
        public static final int CircleImageView_border_overlay = 2;
        public static final int CircleImageView_border_width = 3;
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width2 = 4;
        public static final int CircleImageView_mask_color = 5;
        public static final int CircleImageView_border_color2 = 1;
        public static final int HogeViewPager_rightDrawerMode = 1;
        public static final int HogeViewPager_leftDrawerMode = 0;
        public static final int IndicatorContainer_mode = 0;
        public static final int IndicatorContainer_size = 1;
        public static final int ProgressTextBar_textColor_end = 0;
        public static final int ProgressTextBar_textColor_start = 1;
        public static final int ProgressTextBar_textSize = 2;
        public static final int[] CircleImageView = {R.attr.border_color, R.attr.border_color2, R.attr.border_overlay, R.attr.border_width, R.attr.border_width2, R.attr.mask_color};
        public static final int[] HogeViewPager = {R.attr.leftDrawerMode, R.attr.rightDrawerMode};
        public static final int[] IndicatorContainer = {R.attr.mode, R.attr.size};
        public static final int[] ProgressTextBar = {R.attr.textColor_end, R.attr.textColor_start, R.attr.textSize};
    }
}
