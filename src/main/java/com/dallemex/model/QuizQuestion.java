/*
 * Mutable item holding a multiple-choice question with one true answer and three false answers,
 * each a separate string; the empty constructor leaves all five null.
 */
package com.dallemex.model;

public class QuizQuestion implements Item {
    private String falseAnswar1, falseAnswar2, falseAnswar3, question, trueAnswar;

    public QuizQuestion() {
    }

    /**
     * Arguments start with the question and the true answer, then the three false answers, while
     * the fields list the false answers first, so callers must follow this parameter order.
     */
    public QuizQuestion(String question, String trueAnswar, String falseAnswar1, String falseAnswar2, String falseAnswar3) {
        this.falseAnswar1 = falseAnswar1;
        this.falseAnswar2 = falseAnswar2;
        this.falseAnswar3 = falseAnswar3;
        this.question = question;
        this.trueAnswar = trueAnswar;
    }

    /**
     * The false answers sit in numbered fields rather than a list, so there are exactly three
     * slots, any of which may be null.
     */
    public String getFalseAnswar1() {
        return falseAnswar1;
    }

    public String getFalseAnswar2() {
        return falseAnswar2;
    }

    public String getFalseAnswar3() {
        return falseAnswar3;
    }

    public String getQuestion() {
        return question;
    }

    public String getTrueAnswar() {
        return trueAnswar;
    }

    public void setFalseAnswar1(String falseAnswar1) {
        this.falseAnswar1 = falseAnswar1;
    }

    public void setFalseAnswar2(String falseAnswar2) {
        this.falseAnswar2 = falseAnswar2;
    }

    public void setFalseAnswar3(String falseAnswar3) {
        this.falseAnswar3 = falseAnswar3;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTrueAnswar(String trueAnswar) {
        this.trueAnswar = trueAnswar;
    }
}
