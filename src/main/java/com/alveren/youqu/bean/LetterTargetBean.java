/*
 * Carries the id, image, name and gender of a message target as four strings. The only constructor
 * takes all four values, so there is no no-argument form; each field can later be replaced through
 * its setter.
 */
package com.alveren.youqu.bean;

public class LetterTargetBean {
    private String targetId;
    private String targetImg;
    private String targetName;
    private String targetGender;

    /**
     * Assigns the arguments in the order id, image, name, gender; swapping two String arguments
     * still compiles but stores them in the wrong fields.
     */
    public LetterTargetBean(String targetId, String targetImg, String targetName, String targetGender) {
        this.targetId = targetId;
        this.targetImg = targetImg;
        this.targetName = targetName;
        this.targetGender = targetGender;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(String targetGender) {
        this.targetGender = targetGender;
    }
}
