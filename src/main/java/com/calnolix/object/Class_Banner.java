/*
 * Serializable holder of four strings (title, image URL, moving type and moving page), built by a
 * full constructor and read or changed through plain getters and setters.
 */
package com.calnolix.object;

import java.io.Serializable;

/**
 * Serializable is required because the Serializable Class_ShopList keeps an ArrayList of these in
 * its photos field. Without it, serializing a shop list that has photos fails with
 * NotSerializableException.
 */
public class Class_Banner implements Serializable {
    String title;
    String imageUrl;
    String movingType;
    String movingPage;

    public Class_Banner(String title, String imageUrl, String movingType, String movingPage) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.movingType = movingType;
        this.movingPage = movingPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMovingType(String movingType) {
        this.movingType = movingType;
    }

    public void setMovingPage(String movingPage) {
        this.movingPage = movingPage;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMovingType() {
        return movingType;
    }

    public String getMovingPage() {
        return movingPage;
    }
}
