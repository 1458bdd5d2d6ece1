/*
 * Public-field record of indexes, title, content, a java.sql.Date, an image URL and a user id.
 */
package com.calnolix.object;

import java.sql.Date;

public class Class_GoodsReviewList {
    public int idx;
    public int shopIdx;
    public int goodsIdx;
    public int userIdx;
    public String title;
    public String content;
    public Date regdate;
    public String imageUrl;
    public String userId;
}
