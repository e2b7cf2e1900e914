/*
 * Adds one field to the library banner entity, so that a banner can carry a home-page config data
 * item beside its inherited fields.
 */
package com.belleto.base.bean;

import com.pelvaren.architecture.base.entity.BannerEntity;
import com.belleto.base.request.entity.config.IndexConfigEntity;

/**
 * 首页bannerBean
 *
 */
public class IndexBannerEntity extends BannerEntity {

    private IndexConfigEntity.IndexDataDto dataDto;

    public IndexConfigEntity.IndexDataDto getDataDto() {
        return dataDto;
    }

    public void setDataDto(IndexConfigEntity.IndexDataDto dataDto) {
        this.dataDto = dataDto;
    }
}
