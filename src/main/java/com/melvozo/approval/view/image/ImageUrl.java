/*
 * Holds the two image strings of one picture, org_img and thm_img, and a visible flag that starts
 * true. The no-argument constructor leaves both strings null for the setters to fill.
 */
package com.melvozo.approval.view.image;

public class ImageUrl {
    private String org_img;//原图  
    private String thm_img;//缩略图
    
    /**
     * Neither constructor sets it, so only setVisible can make it false.
     */
    private boolean visible = true;
    public ImageUrl(){}

    public ImageUrl(String org_img, String thm_img) {
        super();
        this.org_img = org_img;
        this.thm_img = thm_img;
    }
    public String getOrg_img() {
        return org_img;
    }
    public void setOrg_img(String org_img) {
        this.org_img = org_img;
    }
    public String getThm_img() {
        return thm_img;
    }
    public void setThm_img(String thm_img) {
        this.thm_img = thm_img;
    }

    public boolean isVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
