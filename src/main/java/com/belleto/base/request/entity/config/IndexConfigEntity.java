/*
 * Holds the three home page lists as Gson maps them; a list whose key is absent stays null,
 * because these getters add no empty-list fallback.
 */
package com.belleto.base.request.entity.config;

import com.google.gson.annotations.SerializedName;
import com.belleto.base.request.entity.plan.PlanListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Home page configuration: the top image, the banner and the bottom list.
 */
public class IndexConfigEntity implements Serializable {

    @SerializedName("top_list")
    private List<IndexDataDto> topList;
    @SerializedName("banner_list")
    private List<IndexDataDto> bannerList;
    @SerializedName("bottom_list")
    private List<IndexDataDto> bottomList;

    public List<IndexDataDto> getTopList() {
        return topList;
    }

    public List<IndexDataDto> getBannerList() {
        return bannerList;
    }

    public List<IndexDataDto> getBottomList() {
        return bottomList;
    }

    /**
     * One home item. type: 1 web link (link_url), 2 send page, 3 send page themed by plan_dto, 4 long plan
     * creation for plan_dto.
     */
    public static class IndexDataDto implements Serializable {
        @SerializedName("image_url")
        private String imageUrl;
        /**
         * Gson leaves type at 0 when the key is absent, a value outside 1 to 4.
         */
        private int type;
        @SerializedName("link_url")
        private String linkUrl;
        /**
         * Reuses PlanListEntity.PlanDto, so the plan of a type 3 or 4 item can be handed on as a
         * Parcelable intent extra; it is null whenever the response omits plan_dto.
         */
        @SerializedName("plan_dto")
        private PlanListEntity.PlanDto planDto;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public PlanListEntity.PlanDto getPlanDto() {
            return planDto;
        }
    }
}
