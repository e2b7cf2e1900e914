/*
 * Registers the app's Glide setup through the annotation and adds no options besides turning off
 * manifest module parsing.
 */
package com.pelvaren.architecture.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块，Glide 的注解处理器据此生成 GlideApp
 */
@GlideModule
public final class XbdAppGlideModule extends AppGlideModule {

    /**
     * 不解析 AndroidManifest 中的旧式 GlideModule
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
