package com.evtaria.xiadan.android;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int videoicon=0x7f020001;
    }
    public static final class layout {
        public static final int video=0x7f030000;
    }
    public static final class id {
        public static final int _main=0x7f070000;
        public static final int videoView=0x7f070001;
    }
    public static final class raw {
        public static final int welcome=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int GdxTheme=0x7f060000;
    }
}
