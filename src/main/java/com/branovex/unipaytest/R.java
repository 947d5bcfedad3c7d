package com.branovex.unipaytest;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f030000;
        public static final int colorPrimary = 0x7f030001;
        public static final int colorPrimaryDark = 0x7f030002;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 0x7f050002;
        public static final int ic_launcher_foreground = 0x7f050003;
    }

    public static final class id {
        private id() {}

        public static final int btnBilling = 0x7f060008;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f080000;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0a0000;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f0b0000;
    }

    public static final class xml {
        private xml() {}

        public static final int sdk_file_paths = 0x7f0d0001;
    }
}
