/*
 * Defines the plan enums. Plan type and period type expose their declaration position as an int
 * value, and plan theme maps a lowercase name to a fixed hex color, which it parses into an
 * Android color int when asked.
 */
package com.belleto.base.Constant;

import android.graphics.Color;
import android.text.TextUtils;

public class EnumsPlan {

    /** 规划类型 */
    public enum PlanType {

        /** 未匹配到 */
        NONE,

        /** 自定义 */
        CUSTOMER,

        /** 星座 */
        ZODIAC,

        /** 天气 */
        WEATHER;

        /**
         * The value is the declaration position, so NONE is 0 and WEATHER is 3, and reordering the
         * constants changes every value.
         */
        public int getValue() {
            return this.ordinal();
        }

        /**
         * Reverses getValue, so typeOf(2) gives ZODIAC, while 0, negatives and anything above 3
         * give NONE.
         */
        public static PlanType typeOf(int tag) {
            switch (tag) {
            case 1:
                return CUSTOMER;
            case 2:
                return ZODIAC;
            case 3:
                return WEATHER;
            default:
                return NONE;
            }
        }

    }

    /** 日期周期类型 */
    public enum PeriodType {

        NONE,

        /** 长期日期周期类型 */
        LONG,

        /** 到期日期周期类型 */
        SHORT_LIMIT;

        public int getValue() {
            return this.ordinal();
        }

    }

    /** 规划主题类型 */
    public enum PlanTheme {

        /** 默认主题 */
        DEFAULT("#6AC372"),

        /** 红色主题 */
        RED("#F65B85"),

        /** 黄色主题 */
        YELLOW("#CB8D41"),

        /** 紫色主题 */
        PURPLE("#6F7CE4"),

        /** 蓝色主题 */
        BLUE("#3AB7E4");

        PlanTheme(String hexColor) {
            this.hexColor = hexColor;
        }

        /**
         * Matching is exact and case-sensitive, so "Red", an unknown name, null or an empty string
         * all fall back to DEFAULT.
         */
        public static PlanTheme getTheme(String name) {
            if (TextUtils.isEmpty(name)) return DEFAULT;
            switch (name) {
                case "red":
                    return RED;
                case "yellow":
                    return YELLOW;
                case "purple":
                    return PURPLE;
                case "blue":
                    return BLUE;
                default:
                    return DEFAULT;
            }
        }

        private final String hexColor;

        public int getColor() {
            return Color.parseColor(hexColor);
        }

    }

}
