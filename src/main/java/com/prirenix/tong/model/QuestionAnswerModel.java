/*
 * Pairs a question title with its url, both stored as plain strings.
 */
package com.prirenix.tong.model;

public class QuestionAnswerModel {
    public String title;
    public String url;

    public QuestionAnswerModel(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
