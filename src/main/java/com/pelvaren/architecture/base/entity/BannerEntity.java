/*
 * Serializable banner data holding only an image address, which stays null until set.
 */
package com.pelvaren.architecture.base.entity;

/**
 * 轮播图数据
 */
public class BannerEntity extends BaseEntity {

    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
