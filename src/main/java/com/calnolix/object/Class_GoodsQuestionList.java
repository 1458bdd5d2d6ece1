/*
 * Public-field record that pairs a question's title, content and date with its answer text and
 * answer date, keyed by shop, goods and user indexes.
 */
package com.calnolix.object;

import java.sql.Date;

public class Class_GoodsQuestionList {
    public int idx;
    public int shopIdx;
    public int goodsIdx;
    public int userIdx;
    public String title;
    public String content;
    public Date regdate;
    public String answer;
    public Date answerdate;
}
