/*
 * Callbacks for home banners: a list of HomeBannerEntity on success, or a code and message on
 * failure, each with an int extra.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.HomeBannerEntity;
import java.util.List;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetHomeBannerView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getHomeBannerSuccess(List<HomeBannerEntity> result, int extra);

    void getHomeBannerFail(int code, String msg, int extra);
}
