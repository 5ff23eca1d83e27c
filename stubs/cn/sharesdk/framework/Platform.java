package cn.sharesdk.framework;

import android.graphics.Bitmap;

/**
 * Stand-in for ShareSDK's Platform (one share and sign-in platform): no client app of any platform
 * is installed here, so isClientValid is false, and share and authorize report an error to the
 * platform's listener. The platform's db stays empty, since no authorization ever succeeds.
 */
public abstract class Platform {

    /** Share type for an image alone. */
    public static final int SHARE_IMAGE = 2;
    /** Share type for a web page: title, text, link and image. */
    public static final int SHARE_WEBPAGE = 4;

    /** The action codes that this stand-in reports to the listener. */
    private static final int ACTION_AUTHORIZE = 1;
    private static final int ACTION_SHARE = 2;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    /** Whether the platform's client app is installed: none is here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Accepted and ignored: there is no client for single sign-on, nor a web form. */
    public void SSOSetting(boolean disabled) {
    }

    /** Whether an authorization is stored: only a successful authorize would store one. */
    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /** Forgets the stored account. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        reportError(ACTION_SHARE, "cannot share: the " + name + " client is not installed");
    }

    public void authorize() {
        reportError(ACTION_AUTHORIZE, "cannot authorize: the " + name + " client is not installed");
    }

    private void reportError(int action, String message) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(message));
        }
    }

    /** What to share: the callers fill it through its setters. */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String site;
        private String siteUrl;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
