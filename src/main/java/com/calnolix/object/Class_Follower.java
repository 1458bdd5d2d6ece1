package com.calnolix.object;

/**
 * One follower row: user idx, display name and profile image URL.
 */
public class Class_Follower {

    public int idx;
    public String name;
    public String imageUrl;

    public Class_Follower(int idx, String name, String imageUrl) {
        this.idx = idx;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
