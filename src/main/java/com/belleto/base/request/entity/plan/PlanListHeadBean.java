/*
 * Immutable pair of strings with no setters or JSON key mappings; both values are fixed at
 * construction.
 */
package com.belleto.base.request.entity.plan;

import java.io.Serializable;

/**
 * Header row of a plan list: title and a short description.
 */
public class PlanListHeadBean implements Serializable {

    private final String title;
    private final String desc;

    public PlanListHeadBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
