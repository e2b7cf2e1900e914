/*
 * Holds two plan lists and the PlanDto entries in them. PlanDto is both Gson-mapped and
 * Parcelable, and its getters turn the raw int codes into EnumsPlan values.
 */
package com.belleto.base.request.entity.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belleto.base.Constant.EnumsPlan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson-mapped plan list: long-term plans and limited-time (short) plans.
 */
public class PlanListEntity implements Serializable {

    @SerializedName("long_plan_list")
    private List<PlanDto> longPlanList;
    @SerializedName("short_plan_list")
    private List<PlanDto> shortPlanList;

    public List<PlanDto> getLongPlanList() {
        // A missing list yields a new empty list on every call, so callers can iterate without a
        // null check, but items added to that returned list are not kept.
        return longPlanList == null ? new ArrayList<>() : longPlanList;
    }

    public List<PlanDto> getShortPlanList() {
        return shortPlanList == null ? new ArrayList<>() : shortPlanList;
    }

    /**
     * One plan. Parcelable, because it travels as an intent extra (INTENT_KEY_PLAN_DATA). period_type
     * and plan_type are the enums' int values; scheduled_time is in seconds.
     */
    public static class PlanDto implements Parcelable, Serializable {

        private int id;
        private String name;
        private String desc;
        private String icon;
        private String marker;
        private String theme;
        @SerializedName("scheduled_time")
        private long scheduledTime;
        @SerializedName("period_type")
        private int periodType;
        @SerializedName("plan_type")
        private int planType;

        /**
         * Gson uses this no-argument constructor when it creates a PlanDto, so fields absent from
         * the JSON keep their defaults.
         */
        public PlanDto() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a field added to one method
         * must be added to the other at the same position, or every later value is read shifted.
         */
        protected PlanDto(Parcel in) {
            id = in.readInt();
            name = in.readString();
            desc = in.readString();
            icon = in.readString();
            marker = in.readString();
            theme = in.readString();
            scheduledTime = in.readLong();
            periodType = in.readInt();
            planType = in.readInt();
        }

        /**
         * Android looks up this static CREATOR by name to rebuild a PlanDto from a Parcel.
         */
        public static final Creator<PlanDto> CREATOR = new Creator<PlanDto>() {
            @Override
            public PlanDto createFromParcel(Parcel in) {
                return new PlanDto(in);
            }

            @Override
            public PlanDto[] newArray(int size) {
                return new PlanDto[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings survive the round trip, since Parcel writes and reads them back as
            // null.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(icon);
            dest.writeString(marker);
            dest.writeString(theme);
            dest.writeLong(scheduledTime);
            dest.writeInt(periodType);
            dest.writeInt(planType);
        }

        @Override
        public int describeContents() {
            // 0: the object holds no file descriptors.
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getMarker() {
            return marker;
        }

        public String getTheme() {
            return theme;
        }

        public long getScheduledTime() {
            return scheduledTime;
        }

        /**
         * Unknown values read as NONE.
         */
        public EnumsPlan.PeriodType getPeriodType() {
            // The int is used as an ordinal: periodType 1 returns values()[1], so the enum's
            // declaration order must match the server codes; -1 or any value past the last
            // constant returns NONE.
            EnumsPlan.PeriodType[] values = EnumsPlan.PeriodType.values();
            return periodType >= 0 && periodType < values.length ? values[periodType] : EnumsPlan.PeriodType.NONE;
        }

        public EnumsPlan.PlanType getPlanType() {
            // Unlike getPeriodType this does not index by ordinal; the mapping is left to
            // PlanType.typeOf.
            return EnumsPlan.PlanType.typeOf(planType);
        }
    }
}
