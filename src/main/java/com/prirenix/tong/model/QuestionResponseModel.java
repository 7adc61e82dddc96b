/*
 * Carries a numeric status code and a list of title-and-url question entries.
 */
package com.prirenix.tong.model;

import java.util.List;

public class QuestionResponseModel {
    public int code;
    public List<QuestionAnswerModel> data;
}
