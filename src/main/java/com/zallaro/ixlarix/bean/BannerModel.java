/*
 * Describes one banner item by image URL, optional video URL, a URL type and a play time.
 */
package com.zallaro.ixlarix.bean;

public class BannerModel {
  public String imageUrl;
  public String videoUrl;

  public int urlType;
  public int playTime;

  public BannerModel() {
  }

  /**
   * Sets only the image, so videoUrl stays null and urlType and playTime stay 0.
   */
  public BannerModel(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public BannerModel(String imageUrl, String videoUrl, int urlType) {
    this.imageUrl = imageUrl;
    this.videoUrl = videoUrl;
    this.urlType = urlType;
  }
}
