package com.zenbefen.android.comp_scan;

public final class R {
    private R() {}

    public static final class color {

        public static final int scan_corner = 2131034393;

        public static final int scan_line = 2131034394;
    }

    public static final class drawable {

        public static final int empty_history = 2131165389;

        public static final int scan_history = 2131165589;

        public static final int scan_history_delete = 2131165590;

        public static final int scan_photo = 2131165591;

        public static final int scan_quit = 2131165592;

        public static final int scan_record_mare = 2131165593;

        public static final int scan_records = 2131165594;

        public static final int scan_records_clear = 2131165595;
    }

    public static final class id {
        public static final int cl_empty_view = 2131230898;

        public static final int fl_history_area = 2131231040;

        public static final int iv_empty_history = 2131231140;

        public static final int ll_history_info = 2131231181;

        public static final int rv_scan_records_list = 2131231402;

        public static final int scan_history_delete = 2131231408;

        public static final int scan_history_desc = 2131231409;

        public static final int scan_history_photo = 2131231410;

        public static final int scan_history_time = 2131231411;

        public static final int scan_history_title = 2131231412;

        public static final int scan_photo = 2131231413;

        public static final int scan_quit = 2131231414;

        public static final int scan_records = 2131231415;

        public static final int scan_records_action = 2131231416;

        public static final int scan_records_clear = 2131231417;

        public static final int scan_records_quit = 2131231418;

        public static final int scan_records_title = 2131231419;

        public static final int zxingview = 2131231678;
    }

    public static final class layout {

        public static final int activity_scan_records = 2131427362;

        public static final int capture_scan_layout = 2131427366;

        public static final int item_scan_records_list = 2131427446;
    }
}
