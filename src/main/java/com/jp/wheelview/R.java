package com.jp.wheelview;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f070036;
    }
    public static final class attr {
        public static final int wv_normalTextColor = 0x7f010220;
        public static final int wv_normalTextSize = 0x7f010221;
        public static final int wv_selectedTextColor = 0x7f010222;
        public static final int wv_selectedTextSize = 0x7f010223;
        public static final int wv_unitHight = 0x7f010224;
        public static final int wv_itemNumber = 0x7f010225;
        public static final int wv_lineColor = 0x7f010226;
        public static final int wv_lineHeight = 0x7f010227;
        public static final int wv_maskHight = 0x7f010228;
        public static final int wv_noEmpty = 0x7f010229;
        public static final int wv_isEnable = 0x7f01022a;
    }
    public static final class styleable {
        public static final int[] WheelView = {
            0x7f010220, 0x7f010221, 0x7f010222, 0x7f010223,
            0x7f010224, 0x7f010225, 0x7f010226, 0x7f010227,
            0x7f010228, 0x7f010229, 0x7f01022a
        };
        public static final int WheelView_wv_normalTextColor = 0;
        public static final int WheelView_wv_normalTextSize = 1;
        public static final int WheelView_wv_selectedTextColor = 2;
        public static final int WheelView_wv_selectedTextSize = 3;
        public static final int WheelView_wv_unitHight = 4;
        public static final int WheelView_wv_itemNumber = 5;
        public static final int WheelView_wv_lineColor = 6;
        public static final int WheelView_wv_lineHeight = 7;
        public static final int WheelView_wv_maskHight = 8;
        public static final int WheelView_wv_noEmpty = 9;
        public static final int WheelView_wv_isEnable = 10;
    }
}
