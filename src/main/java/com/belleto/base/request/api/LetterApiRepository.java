/*
 * Fetches one page of the letter list through LetterApiService, in the same order as the other
 * repositories: params first, then signed headers, then the request transformer.
 */
package com.belleto.base.request.api;

import android.text.TextUtils;

import com.pelvaren.http.NetworkHelper;
import com.pelvaren.http.RetrofitClient;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.RequestUtils;
import com.belleto.base.request.entity.letter.LetterEntity;
import com.belleto.base.utils.StorageUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 寄世界仓库
 */
public class LetterApiRepository {

    /**
     *  1 寄世界信列表
     */
    public static Observable<HttpResult<HttpListResult<LetterEntity>>> getLetters(String searchUser, int type, int pageNum) {
        Map paramsMap = new HashMap<String, Object>();
        // search_user is always present, as an empty string when no search is given, so the key
        // appears in both the form body and the signature.
        if (!TextUtils.isEmpty(searchUser)) {
            paramsMap.put("search_user", searchUser);
        } else {
            paramsMap.put("search_user", "");
        }
        paramsMap.put("type", type);
        paramsMap.put("page_num", pageNum);
        // The page size is fixed at 10, as in the other list calls.
        paramsMap.put("page_size", 10);
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", LetterApiService.class)
                .getLetterList(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }
}
