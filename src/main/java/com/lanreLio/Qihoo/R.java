package com.lanreLio.Qihoo;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int push_sdk_big_img_headup_view = 2131296313;
        public static final int push_sdk_big_img_view = 2131296314;
        public static final int push_sdk_icon_text_headup_view = 2131296315;
        public static final int push_sdk_icon_text_view = 2131296316;

        private layout() {
        }
    }

    public static final class xml {
        public static final int qihoo_game_sdk_authenticator = 2131558401;
        public static final int qihoo_game_sdk_sync_adapter = 2131558402;

        private xml() {
        }
    }

    public static final class id {
        public static final int FrameLayout1 = 2131165187;
        public static final int headup2 = 2131165294;
        public static final int headup_line = 2131165295;
        public static final int puchBigImg = 2131165350;
        public static final int puchIconImg = 2131165351;
        public static final int pushContentTV = 2131165352;
        public static final int pushTitleTV = 2131165353;
        public static final int pushTsTv = 2131165354;
        public static final int titleLayout = 2131165405;
        public static final int welfare_itemLayout = 2131165520;
        public static final int welfare_linearLayout = 2131165521;
        public static final int welfareframelayout_root = 2131165522;

        private id() {
        }
    }

    public static final class drawable {
        public static final int qihoo360_a_bg = 2131099801;
        public static final int qihoo360_a_orange_icon = 2131099802;
        public static final int qihoo360_a_upglide = 2131099803;

        private drawable() {
        }
    }
}
