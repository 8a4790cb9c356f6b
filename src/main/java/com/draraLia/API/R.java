package com.draraLia.API;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int vigame_bottom_layout = 2131165506;
        public static final int vigame_circle_progress = 2131165507;
        public static final int vigame_img_back = 2131165508;
        public static final int vigame_img_close_voice = 2131165509;
        public static final int vigame_tv_close = 2131165510;
        public static final int vigame_video_player = 2131165511;
        public static final int vigame_video_root_layout = 2131165512;
        public static final int vigame_web_layout = 2131165513;
        public static final int vigame_webview = 2131165514;

        private id() {
        }
    }

    public static final class xml {
        public static final int vigame_file_path = 2131558403;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int close = 2131099754;
        public static final int vigame_video_back = 2131099889;
        public static final int vigame_video_close = 2131099890;
        public static final int vigame_volume_off = 2131099891;
        public static final int vigame_volume_on = 2131099892;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int vigame_video_layout = 2131296336;

        private layout() {
        }
    }

    public static final class style {
        public static final int Dialog_Translucent_NoTitle = 2131427492;

        private style() {
        }
    }

    public static final class color {
        public static final int translucent = 2130968736;
        public static final int transparent = 2130968737;

        private color() {
        }
    }
}
