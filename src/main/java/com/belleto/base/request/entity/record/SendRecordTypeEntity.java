/*
 * Describes one choice in a list of send types, pairing a display title and an int value with a
 * mutable checked flag. getTypeList builds one entry per Enums.SendType constant, in declaration
 * order.
 */
package com.belleto.base.request.entity.record;

import com.belleto.base.Constant.Enums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendRecordTypeEntity implements Serializable {

    private final String title;
    private final int value;
    /**
     * Being transient, the selection state is left out of Java serialization, so a deserialized
     * copy comes back unchecked.
     */
    public transient boolean checked;

    public SendRecordTypeEntity(String title, int value) {
        this(title, value, false);
    }

    /**
     * Each call builds a new list, so toggling checked on one list never changes entries in
     * another.
     */
    public static List<SendRecordTypeEntity> getTypeList() {
        List<SendRecordTypeEntity> list = new ArrayList<>();
        // the ALL type starts out checked
        for (Enums.SendType type : Enums.SendType.values()) {
            list.add(new SendRecordTypeEntity(type.getDesc(), type.getValue(), Enums.SendType.ALL == type));
        }
        return list;
    }

    public SendRecordTypeEntity(String title, int value, boolean isCheck) {
        this.title = title;
        this.value = value;
        this.checked = isCheck;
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
