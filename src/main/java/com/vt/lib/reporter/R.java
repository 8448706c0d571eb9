package com.vt.lib.reporter;

public final class R {
    private R() {
    }

    public static final class color {
        public static int white = 2131101223;

        private color() {
        }
    }

    public static final class drawable {
        public static int shape_delete_button_bg = 2131231346;

        private drawable() {
        }
    }

    public static final class id {
        public static int del_cancel = 2131427639;
        public static int del_confirm = 2131427640;
        public static int message = 2131428119;
        public static int title = 2131428633;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_draft_rate = 2131624040;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int icon_rate_top = 2131820623;

        private mipmap() {
        }
    }

    public static final class string {
        public static int rate_later = 2132017803;
        public static int rate_stars = 2132017804;
        public static int rate_title = 2132017805;
        public static int thank_you_for_rating_5_stars_and_giving_us_motivation = 2132017874;

        private string() {
        }
    }
}
