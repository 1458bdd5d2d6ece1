/*
 * Review record whose constructor copies its arguments, except that it shortens long writer names
 * before storing them.
 */
package com.calnolix.object;

import java.util.Date;

public class Class_ShopReviewList {
    public int shopIdx;
    public int reviewIdx;
    public int writerIdx;
    public String reviewContent;
    public String reviewWriter;
    public String reviewStatus;
    public Date reviewRegdate;
    public String photosUrl;

    public Class_ShopReviewList(int shopIdx, int reviewIdx, int writerIdx, String reviewContent, String reviewWriter, String reviewStatus, Date reviewRegdate, String photosUrl) {
        this.shopIdx = shopIdx;
        this.reviewIdx = reviewIdx;
        this.writerIdx = writerIdx;
        this.reviewContent = reviewContent;
        // Mask writer names longer than five characters
        if (reviewWriter.length() > 5) {
            // Keeps the first five characters plus three asterisks: "abcdefgh" becomes "abcde***",
            // while "abcde" is stored as is. A null reviewWriter throws NullPointerException at
            // length().
            this.reviewWriter = reviewWriter.substring(0, 5) + "***";
        } else {
            this.reviewWriter = reviewWriter;
        }
        this.reviewStatus = reviewStatus;
        this.reviewRegdate = reviewRegdate;
        this.photosUrl = photosUrl;
    }

}
