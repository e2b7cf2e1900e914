/*
 * Fetches the app configuration. On success it stores the configuration with StorageUtils and
 * announces it on the default RxBus as CONFIG_UPDATED. A failed response is dropped with no toast
 * and no event.
 */
package com.belleto.main.viewmodel.main;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.custom.rxbus.RxBus;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.utils.StorageUtils;

public class MainViewModel extends BaseViewModel<BaseRepository> {

    public MainViewModel(BaseRepository repository) {
        super(repository);
    }

    public void loadConfig(){
        // The handler is static because it needs no view model state; it only touches StorageUtils
        // and RxBus.
        MainApiRepository.getConfig().subscribe(new VMObserver<>(this, MainViewModel::onConfigResult));
    }

    public static void onConfigResult(HttpResult baseResult) throws Exception{
        if(baseResult.isSuccessfully()){
            // The configuration is stored before the event is posted, so subscribers that read it
            // see the new value.
            StorageUtils.setAppConfig((ConfigEntity) baseResult.getData());
            RxBus.getDefault().post(new AppEvent(AppEvent.CONFIG_UPDATED));
        }
    }
}
