package com.pelvaren.architecture.base.mvvm.repository;

/**
 * 数据仓库基类，ViewModel 通过构造参数持有。
 */
public class BaseRepository {

    public BaseRepository() {
    }
}
