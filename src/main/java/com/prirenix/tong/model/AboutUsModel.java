/*
 * Holds the user_url, privacy_url and version_check strings, all filled in by the single
 * constructor.
 */
package com.prirenix.tong.model;

public class AboutUsModel {
    public String user_url, privacy_url, version_check;

    public AboutUsModel(String user_url, String privacy_url, String version_check) {
        this.user_url = user_url;
        this.privacy_url = privacy_url;
        this.version_check = version_check;
    }
}
