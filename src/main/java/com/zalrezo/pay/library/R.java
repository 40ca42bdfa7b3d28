package com.zalrezo.pay.library;

public final class R {
    public static final class anim {
        public static final int anim_in = 0x7f05000a;
        public static final int anim_out = 0x7f05000b;
    }
    public static final class color {
        public static final int choose = 0x7f0e0080;
        public static final int gray_f1 = 0x7f0e0031;
    }
    public static final class drawable {
        public static final int choose = 0x7f02004c;
        public static final int custom_toast = 0x7f02004d;
        public static final int ic_launcher = 0x7f02007b;
    }
    public static final class layout {
        public static final int transient_notification = 0x7f040055;
    }
    public static final class raw {
        public static final int elfinject_arm = 0x7f070000;
        public static final int elfinject_x86 = 0x7f070001;
        public static final int eventservice = 0x7f070002;
        public static final int scanmem_arm = 0x7f070003;
        public static final int scanmem_x86 = 0x7f070004;
    }
    public static final class string {
        public static final int app_name = 0x7f080033;
        public static final int inputkb = 0x7f08006c;
        public static final int no_buy = 0x7f08007e;
        public static final int toast_cloud_root_failed = 0x7f0800c8;
        public static final int toast_cloud_root_success = 0x7f0800c9;
        public static final int toast_engine_crash_then_restart = 0x7f0800ca;
        public static final int toast_engine_no_permission = 0x7f0800cb;
        public static final int toast_failed_got_root = 0x7f0800cc;
        public static final int toast_on_start_script = 0x7f0800cd;
        public static final int toast_on_stop_script = 0x7f0800ce;
        public static final int toast_run_failed = 0x7f0800d1;
        public static final int toast_script_already_running = 0x7f0800d2;
        public static final int toast_script_check_app_abnormal = 0x7f0800d3;
        public static final int toast_script_checked_failed = 0x7f0800d4;
        public static final int toast_script_engine_failed_start = 0x7f0800d5;
        public static final int toast_starting_script_engine = 0x7f0800d7;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0004;
        public static final int AppTheme = 0x7f0a007a;
        public static final int anim_view = 0x7f0a013c;
    }
    public static final class xml {
        public static final int method = 0x7f060000;
    }
}
