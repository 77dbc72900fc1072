package com.zenbefen.android.hmas;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dcloud_unimp_close_exit = 0x7f010028;
        public static final int dcloud_unimp_host_close_exit = 0x7f01002a;
        public static final int dcloud_unimp_host_open_enter = 0x7f01002b;
        public static final int dcloud_unimp_open_enter = 0x7f01002c;
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int purple_200 = 0x7f050113;
        public static final int purple_500 = 0x7f050114;
        public static final int purple_700 = 0x7f050115;
        public static final int teal_200 = 0x7f050129;
        public static final int teal_700 = 0x7f05012a;
        public static final int white = 0x7f050149;
    }

    public static final class drawable {
        public static final int ic_launcher_foreground = 0x7f0700ed;
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
        public static final int file_paths = 0x7f130004;
    }
}
