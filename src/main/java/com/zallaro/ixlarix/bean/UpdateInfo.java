/*
 * Public-field update record; forceUpdate is an int rather than a boolean, and version data comes
 * as the int buildVersion plus two strings.
 */
package com.zallaro.ixlarix.bean;

/**
 * 更新信息
 */

public class UpdateInfo {
    public int device;
    public long createdAt;
    public long updatedAt;
    public int buildVersion;
    public long issueDate;
    public String description;
    public String releaseVersion;
    public String version;
    public int forceUpdate;
    public int pkgSize;
    public String downloadUrl;
    public String id;
    public String product;

}
