/*
 * Plain holder whose two constructors fill separate halves: one sets the app identity, the other
 * the sensitivities.
 */
package com.yd.saas.base.bean;

/**
 * Per-position settings for the KS SDK: either the app identity (package, version, sha1) or the
 * shake and twist sensitivities.
 */
public class KsConfigBean {
    public String packageName;
    public String version;
    public String sha1;
    public int shakeSensitivity;
    public int twistSensitivity;

    /**
     * The sensitivities stay 0 with this constructor.
     */
    public KsConfigBean(String packageName, String version, String sha1) {
        this.packageName = packageName;
        this.version = version;
        this.sha1 = sha1;
    }

    /**
     * packageName, version and sha1 stay null with this constructor.
     */
    public KsConfigBean(int shakeSensitivity, int twistSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
        this.twistSensitivity = twistSensitivity;
    }
}
