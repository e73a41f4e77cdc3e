package com.umeng.analytics;

/**
 * Stand-in for the analytics SDK's page tracking, which no registry here serves. It keeps the
 * calls' shape and sends nothing anywhere.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Records nothing in this stub, unlike the analytics SDK, which tracks the page.
     */
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
