/*
 * Share payload of title, description, image link and URL; the four-argument constructor sets only
 * these and leaves collectTypeEnum and id null, while the no-argument one sets nothing.
 */
package com.zallaro.ixlarix.bean;

import com.zallaro.ixlarix.bizenum.CollectTypeEnum;

public class ShareBean {
    public CollectTypeEnum collectTypeEnum;
    public String id;

    public String shareTitle;
    public String shareDescription;
    public String shareImageLink;
    public String shareUrl;


    public ShareBean(String shareTitle, String shareDescription, String shareImageLink, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareImageLink = shareImageLink;
        this.shareUrl = shareUrl;
    }
    public ShareBean() {
    }
}
