/*
 * Each tab pairs a display title and an int value taken from EnumsLetter.LetterType.
 * getLetterTypeList builds a fresh list on every call, so checked states changed on one list never
 * show in another.
 */
package com.belleto.base.request.entity.letter;

import com.belleto.base.Constant.EnumsLetter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter tab of the open-letter list, built like record.SendRecordTypeEntity: title and value are fixed,
 * only the checked state changes.
 */
public class LetterTypeEntity implements Serializable {
    private final String title;
    private final int value;
    /**
     * Transient, so Java serialization drops it and a deserialized tab reads unchecked.
     */
    public transient boolean checked;

    public LetterTypeEntity(String title, int value, boolean isCheck) {
        this.title = title;
        this.value = value;
        this.checked = isCheck;
    }

    /**
     * One entry per LetterType in declaration order; LATEST starts out checked.
     */
    public static List<LetterTypeEntity> getLetterTypeList() {
        List<LetterTypeEntity> list = new ArrayList<>();
        for (EnumsLetter.LetterType type : EnumsLetter.LetterType.values()) {
            // The comparison marks exactly one tab checked, the LATEST one; all others start
            // unchecked.
            list.add(new LetterTypeEntity(type.getDesc(), type.getValue(), EnumsLetter.LetterType.LATEST == type));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheck(boolean check) {
        this.checked = check;
    }
}
