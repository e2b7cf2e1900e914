/*
 * Defines the public-letter list orderings, each with a label and a numeric code, plus a lookup
 * from a code back to its constant.
 */
package com.belleto.base.Constant;

/**
 * 公开信相关枚举
 */
public class EnumsLetter {

    /** 公开信列表类型 */
    public enum LetterType {

        /** 最新 */
        LATEST("最新", 1),

        /** 最热 */
        HOT("最热", 2);

        private final String desc;
        private final int value;

        LetterType(String desc, int value) {
            this.desc = desc;
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值返回 LATEST
         */
        public static LetterType typeOf(int value) {
            // typeOf(2) returns HOT. A code of 0, 3 or any other unmatched value reaches the
            // LATEST default.
            for (LetterType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return LATEST;
        }
    }
}
