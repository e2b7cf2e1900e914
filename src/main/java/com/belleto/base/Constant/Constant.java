package com.belleto.base.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量
 */
public class Constant {

    /**
     * 每个请求都带上的公共请求头（RequestUtils.buildDefaultHeaders 合并进去）
     */
    public static final Map<String, Object> commonHeaders = new HashMap<>();
}
