/*
 * Immutable holder for one update offer, filled only through Builder. Each Builder setter stores a
 * value and returns the builder, and build copies every field into a new AppUpdate. Fields left
 * unset keep Java defaults: strings are null, updateResourceId and forceUpdate are 0, and silent
 * mode is off. UpdateManager reads these values to choose between dialog and silent download, and
 * to pick the layout, version label and apk file name.
 */
package com.example.library.entity;

/**
 * 功能：一次版本更新的信息
 */
public class AppUpdate {

    //新版本 apk 的下载地址
    private final String newVersionUrl;
    //新版本号
    private final String newVersionCode;
    //更新弹窗的布局
    private final int updateResourceId;
    //更新内容
    private final String updateInfo;
    //是否静默下载（不弹窗直接下载）
    private final boolean isSilentMode;
    //是否强制更新，1 为强制
    private final int forceUpdate;

    /**
     * Private, so instances come only from Builder.build. Changing the builder afterwards does not
     * affect an AppUpdate already built.
     */
    private AppUpdate(Builder builder) {
        newVersionUrl = builder.newVersionUrl;
        newVersionCode = builder.newVersionCode;
        updateResourceId = builder.updateResourceId;
        updateInfo = builder.updateInfo;
        isSilentMode = builder.isSilentMode;
        forceUpdate = builder.forceUpdate;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public boolean isSilentMode() {
        return isSilentMode;
    }

    /**
     * Only the value 1 means forced; any other value, including the default 0, is treated as
     * optional.
     */
    public int getForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {
        private String newVersionUrl;
        private String newVersionCode;
        private int updateResourceId;
        private String updateInfo;
        private boolean isSilentMode;
        private int forceUpdate;

        public Builder newVersionUrl(String newVersionUrl) {
            this.newVersionUrl = newVersionUrl;
            return this;
        }

        public Builder newVersionCode(String newVersionCode) {
            this.newVersionCode = newVersionCode;
            return this;
        }

        public Builder updateResourceId(int updateResourceId) {
            this.updateResourceId = updateResourceId;
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder isSilentMode(boolean isSilentMode) {
            this.isSilentMode = isSilentMode;
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
