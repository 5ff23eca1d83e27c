package com.liulishuo.filedownloader;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int default_filedownloader_notification_content = 2131689521;

        public static final int default_filedownloader_notification_title = 2131689522;

        private string() {
        }
    }
}
