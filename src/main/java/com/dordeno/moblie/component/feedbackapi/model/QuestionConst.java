/*
 * Question type codes, 0 manual and 1 auto, with auto derived from manual; @Keep keeps the class
 * through shrinking.
 */
package com.dordeno.moblie.component.feedbackapi.model;

import androidx.annotation.Keep;

@Keep
public final class QuestionConst {

    public static final QuestionConst INSTANCE = new QuestionConst();

    /**
     * 问题类型 （0、人工 1、自动）
     */
    public static final int QUESTION_TYPE_MANUAL = 0;
    public static final int QUESTION_TYPE_AUTO = QUESTION_TYPE_MANUAL + 1;

    private QuestionConst() {
    }

}
