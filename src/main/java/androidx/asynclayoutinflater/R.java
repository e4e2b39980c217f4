package androidx.asynclayoutinflater;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130968645;
        public static final int font = 2130969150;
        public static final int fontProviderAuthority = 2130969152;
        public static final int fontProviderCerts = 2130969153;
        public static final int fontProviderFetchStrategy = 2130969155;
        public static final int fontProviderFetchTimeout = 2130969156;
        public static final int fontProviderPackage = 2130969157;
        public static final int fontProviderQuery = 2130969158;
        public static final int fontStyle = 2130969160;
        public static final int fontVariationSettings = 2130969161;
        public static final int fontWeight = 2130969162;
        public static final int ttcIndex = 2130969999;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100422;
        public static final int notification_icon_bg_color = 2131100423;
        public static final int ripple_material_light = 2131100435;
        public static final int secondary_text_default_material_light = 2131100437;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165283;
        public static final int compat_button_inset_vertical_material = 2131165284;
        public static final int compat_button_padding_horizontal_material = 2131165285;
        public static final int compat_button_padding_vertical_material = 2131165286;
        public static final int compat_control_corner_material = 2131165287;
        public static final int compat_notification_large_icon_max_height = 2131165288;
        public static final int compat_notification_large_icon_max_width = 2131165289;
        public static final int notification_action_icon_size = 2131165996;
        public static final int notification_action_text_size = 2131165997;
        public static final int notification_big_circle_margin = 2131165998;
        public static final int notification_content_margin_start = 2131165999;
        public static final int notification_large_icon_height = 2131166000;
        public static final int notification_large_icon_width = 2131166001;
        public static final int notification_main_column_padding_top = 2131166002;
        public static final int notification_media_narrow_margin = 2131166003;
        public static final int notification_right_icon_size = 2131166004;
        public static final int notification_right_side_padding_top = 2131166005;
        public static final int notification_small_icon_background_padding = 2131166006;
        public static final int notification_small_icon_size_as_large = 2131166007;
        public static final int notification_subtext_size = 2131166008;
        public static final int notification_top_pad = 2131166009;
        public static final int notification_top_pad_large_text = 2131166010;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231092;
        public static final int notification_bg = 2131231093;
        public static final int notification_bg_low = 2131231094;
        public static final int notification_bg_low_normal = 2131231095;
        public static final int notification_bg_low_pressed = 2131231096;
        public static final int notification_bg_normal = 2131231097;
        public static final int notification_bg_normal_pressed = 2131231098;
        public static final int notification_icon_background = 2131231099;
        public static final int notification_template_icon_bg = 2131231101;
        public static final int notification_template_icon_low_bg = 2131231102;
        public static final int notification_tile_bg = 2131231103;
        public static final int notify_panel_notification_icon_bg = 2131231104;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131296348;
        public static final int action_divider = 2131296350;
        public static final int action_image = 2131296351;
        public static final int action_text = 2131296360;
        public static final int actions = 2131296361;
        public static final int async = 2131296401;
        public static final int blocking = 2131296421;
        public static final int chronometer = 2131296477;
        public static final int forever = 2131296622;
        public static final int icon = 2131296675;
        public static final int icon_group = 2131296678;
        public static final int info = 2131296696;
        public static final int italic = 2131296716;
        public static final int line1 = 2131296736;
        public static final int line3 = 2131296737;
        public static final int normal = 2131296859;
        public static final int notification_background = 2131296868;
        public static final int notification_main_column = 2131296869;
        public static final int notification_main_column_container = 2131296870;
        public static final int right_icon = 2131296971;
        public static final int right_side = 2131296972;
        public static final int tag_transition_group = 2131297108;
        public static final int tag_unhandled_key_event_manager = 2131297109;
        public static final int tag_unhandled_key_listeners = 2131297110;
        public static final int text = 2131297117;
        public static final int text2 = 2131297120;
        public static final int time = 2131297147;
        public static final int title = 2131297152;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361863;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131493113;
        public static final int notification_action_tombstone = 2131493114;
        public static final int notification_template_custom_big = 2131493121;
        public static final int notification_template_icon_group = 2131493122;
        public static final int notification_template_part_chronometer = 2131493126;
        public static final int notification_template_part_time = 2131493127;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886361;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952119;
        public static final int TextAppearance_Compat_Notification_Info = 2131952120;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952122;
        public static final int TextAppearance_Compat_Notification_Time = 2131952125;
        public static final int TextAppearance_Compat_Notification_Title = 2131952127;
        public static final int Widget_Compat_NotificationActionContainer = 2131952495;
        public static final int Widget_Compat_NotificationActionText = 2131952496;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968645, 2130969280};
        public static final int[] FontFamily = {2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969150, 2130969160, 2130969161, 2130969162, 2130969999};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
