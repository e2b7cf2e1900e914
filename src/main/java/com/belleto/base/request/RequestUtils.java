/*
 * Builds the signed headers sent with every request. buildHeaders takes the current Unix time in
 * seconds, signs the request body together with that time through buildSign, adds the token when
 * there is one, then merges the caller's headers last. buildSign and md5Sign share one pipeline:
 * merge the param and header maps, drop null values, sort by key, join key=value pairs, append
 * trailing strings and hash through EncryptUtils. Only buildSign uppercases its result.
 * buildDefaultHeaders is the entry point the repositories use, with the shared
 * Constant.commonHeaders.
 */
package com.belleto.base.request;

import android.text.TextUtils;

import com.pelvaren.custom.common.utils.EncryptUtils;
import com.belleto.base.Constant.Constant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtils {

    /**
     * 构建公共的头部信息
     * @param headers 默认的头部
     * @param bodyData 请求的数据
     * @return 列如
     *  "xbd-sign", sign,
     *  "xbd-time", System.currentTimeMillis()
     */
    public static Map<String,Object> buildHeaders(final Map<String,Object> headers, final Map<String,Object> bodyData, final String token) {
        // Milliseconds are divided down to whole seconds, e.g. 12345678 ms becomes 12345.
        final Long now = System.currentTimeMillis() / 1000;
        //header
        Map<String, Object> headerData = new HashMap();
        headerData.put("xbd-time", now);

        Map<String, Object> signMap = new HashMap<>();
        // The same now value goes into both the header and the signed string, so the two always
        // match.
        signMap.put("xbd-time", now);
        // Only xbd-time is signed next to the body: the token and the custom headers are added
        // after signing and are not covered. There is no & separator and no leftDiffToken, and the
        // fixed secret string is appended last.
        String sign = RequestUtils.buildSign("YOUR_APP_SECRET", bodyData, signMap, false, null);
        headerData.put("xbd-sign", sign);

        // Login and registration calls pass a null token, so this header is left out for them.
        if (!TextUtils.isEmpty(token)) {
            headerData.put("xbd-token", token);
        }
        //自定义
        headerData.putAll(headers);
        return headerData;
    }


    /**
     * 按键排序拼接参数并追加基础签名字符串后计算签名
     */
    public static String md5Sign(final String baseSignStr,
                                   final Map<String, Object> paramsMap,
                                   final Map<String, Object> headerMap,
                                   boolean useDifferentToSeparator) {
        // Header entries are put after params, so a key present in both is signed with the header
        // value.
        final Map mixedMap = new HashMap();
        if (paramsMap != null)
            mixedMap.putAll(paramsMap);
        if (headerMap != null)
            mixedMap.putAll(headerMap);
        Iterator iterator = mixedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            Object o = next.getValue();
            // Entries are removed through the iterator itself, which avoids a
            // ConcurrentModificationException. Null values never reach the signed string.
            if (o == null)
                iterator.remove();
        }

        // TreeMap orders the keys by their natural String order, so the signature does not depend
        // on insertion order. A null key would throw here.
        Map sortedMap = new TreeMap(mixedMap);
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<Map.Entry<String, Object>> stringObjectIterator = sortedMap.entrySet().iterator();
        while (stringObjectIterator.hasNext()) {
            Map.Entry<String, Object> entry = stringObjectIterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // Values are appended through their toString form. For {b=2, a=1} this gives a=1&b=2
            // with the separator and a=1b=2 without it.
            stringBuffer.append(key).append("=").append(value);
            if(useDifferentToSeparator)
                stringBuffer.append("&");
        }
        // This drops the trailing &. The length check keeps an empty map from failing on
        // deleteCharAt(-1).
        if(useDifferentToSeparator && stringBuffer.length() > 0)
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        if (!TextUtils.isEmpty(baseSignStr))
            stringBuffer.append(baseSignStr);
        // The hash is returned in the case EncryptUtils produces, without the uppercasing that
        // buildSign applies.
        return EncryptUtils.encryptToString(stringBuffer.toString());
    }

    /**
     * 获取签名
     * @param baseSignStr 基础签名字符串
     * @param paramsMap {@link retrofit2.http.Body} 的匿名对象 或者 {@link retrofit2.http.FieldMap} , 请注意会自动排序
     * @param headerMap {@link retrofit2.http.HeaderMap} 的参数 或者公共的头部信息
     * @param useDifferentToSeparator 签名时, 是否使用 & 拼接
     * @param leftDiffToken 追加在基础签名字符串之前的字符串
     * @return 签名
     */
    public static String buildSign(final String baseSignStr,
                                   final Map<String, Object> paramsMap,
                                   final Map<String, Object> headerMap,
                                   boolean useDifferentToSeparator,
                                   String leftDiffToken) {
        final Map mixedMap = new HashMap();
        if (paramsMap != null)
            mixedMap.putAll(paramsMap);
        if (headerMap != null)
            mixedMap.putAll(headerMap);
        Iterator iterator = mixedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            Object o = next.getValue();
            if (o == null)
                iterator.remove();
        }

        // The merge, null-drop and sort steps are the same as in md5Sign, so both methods order
        // pairs the same way.
        Map sortedMap = new TreeMap(mixedMap);
        StringBuilder stringBuffer = new StringBuilder();
        Iterator<Map.Entry<String, Object>> stringObjectIterator = sortedMap.entrySet().iterator();
        while (stringObjectIterator.hasNext()) {
            Map.Entry<String, Object> entry = stringObjectIterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuffer.append(key).append("=").append(value);
            if(useDifferentToSeparator)
                stringBuffer.append("&");
        }

        if(useDifferentToSeparator && stringBuffer.length() > 0)
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        // leftDiffToken comes before baseSignStr. With pairs a=1, leftDiffToken T and baseSignStr
        // S, the hashed input is a=1TS.
        if (!TextUtils.isEmpty(leftDiffToken))
            stringBuffer.append(leftDiffToken);
        if (!TextUtils.isEmpty(baseSignStr))
            stringBuffer.append(baseSignStr);
        // toUpperCase uses the default locale.
        String sign = EncryptUtils.encryptToString(stringBuffer.toString()).toUpperCase();
        return sign;
    }


    /**
     * 构建默认的头
     *
     * @param bodyParam 所有参数
     */
    public static Map<String, Object> buildDefaultHeaders(final Map<String, Object> bodyParam, final String token) {
        // Every repository call goes through here, so a change to Constant.commonHeaders reaches
        // all requests and can override the signing headers.
        return buildHeaders(Constant.commonHeaders, bodyParam, token);
    }

    /**
     * 是否是基本类型或者包装类型
     *
     * @param obj 类型
     * @return 是否是基本类型或者包装类型
     */
    public static boolean isPrimitiveOrWrapper(Object obj) {
        if (obj == null) {
            // null gives false. Strings and other boxed-looking types, such as BigDecimal, are not
            // matched by the checks below.
            return false;
        }
        return obj instanceof Byte
                || obj instanceof Short
                || obj instanceof Integer
                || obj instanceof Long
                || obj instanceof Float
                || obj instanceof Double
                || obj instanceof Character
                || obj instanceof Boolean;
    }

}
