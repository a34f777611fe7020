/*
 * Singleton that holds one Retrofit-built ApiService and forwards each request to it. Every public
 * method takes the request's argument, an Observer and the caller's lifecycle subject. It gets an
 * Observable from ApiService and hands all three to toSubscribe. toSubscribe runs the call on the
 * io scheduler, delivers results on the Android main thread and stops delivery at the caller's
 * first DESTROY event. Raw-body requests return ResponseBody; the rest return HttpBaseResult
 * wrapping the entity type named in the observer.
 */
package com.neusoft.dongda.model;

import com.neusoft.dongda.model.entity.AppEntity;
import com.neusoft.dongda.model.entity.AppTypeEntity;
import com.neusoft.dongda.model.entity.BsdtEntity;
import com.neusoft.dongda.model.entity.CwEntity;
import com.neusoft.dongda.model.entity.GetAppVersionEntity;
import com.neusoft.dongda.model.entity.HomeAppEntity;
import com.neusoft.dongda.model.entity.HomeBannerEntity;
import com.neusoft.dongda.model.entity.HomeNewListEntity;
import com.neusoft.dongda.model.entity.KeyanEntity;
import com.neusoft.dongda.model.entity.MailEntity;
import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.model.entity.NewsTypeEntity;
import com.neusoft.dongda.model.entity.NoticeMessageEntity;
import com.neusoft.dongda.model.entity.OAEntity;
import com.neusoft.dongda.model.entity.SWEntity;
import com.neusoft.dongda.model.entity.UserEntity;
import com.neusoft.dongda.model.entity.WljfEntity;
import com.neusoft.dongda.model.entity.YktEntity;
import com.neusoft.dongda.model.entity.ZcEntity;
import com.neusoft.dongda.model.entity.res.HttpBaseResult;
import com.neusoft.dongda.model.net.ApiService;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求model：所有请求在io线程执行，在主线程回调，随调用者生命周期结束
 */
public class GetHomeModel {

    /**
     * Root for every relative path in ApiService. Retrofit's baseUrl rejects a root without the
     * trailing slash.
     */
    public static final String BASE_URL = "https://portal.example/";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GetHomeModel sInstance;
    /**
     * Built once in the constructor and shared by all request methods.
     */
    private final ApiService mApiService;

    private GetHomeModel() {
        // A connect may wait up to 15 seconds, and each read up to 30. A timeout reaches the
        // observer's onError as SocketTimeoutException, which ExceptionHandler maps to
        // TIMEOUT_ERROR.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Gson turns JSON bodies into the declared entity types. The RxJava2 adapter lets
        // ApiService methods return Observable; without it, calls declared that way would fail.
        mApiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized makes concurrent first calls build only one instance.
     */
    public static synchronized GetHomeModel getInstance() {
        if (sInstance == null) {
            sInstance = new GetHomeModel();
        }
        return sInstance;
    }

    /**
     * 订阅请求，直到调用者发出DESTROY事件
     */
    private <T> void toSubscribe(Observable<T> observable, Observer<T> observer, PublishSubject<LifeCycleEvent> lifecycleSubject) {
        // Turns the lifecycle subject into a stream that emits once at the first DESTROY and then
        // completes; other events are filtered out. A PublishSubject replays nothing, so a DESTROY
        // sent before this call is not seen, and the request then runs to its end.
        Observable<LifeCycleEvent> destroy = lifecycleSubject.filter(new Predicate<LifeCycleEvent>() {
            @Override
            public boolean test(LifeCycleEvent event) {
                return event == LifeCycleEvent.DESTROY;
            }
        }).take(1);
        // Order matters here. subscribeOn puts the network call on io, and observeOn moves onNext,
        // onError and onComplete to the main thread. takeUntil, placed after observeOn, cuts
        // delivery when destroy emits: the observer then gets onComplete, not onError, and the
        // upstream is disposed on io through unsubscribeOn. Nothing is returned, so the only other
        // way to cancel is the Disposable given to the observer's onSubscribe.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroy)
                .subscribe(observer);
    }

    /**
     * Raw ResponseBody: the observer reads and parses the body itself, and no Gson model is
     * applied.
     */
    public void getStartPageData(String parm, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getStartPageData(parm), observer, life);
    }

    public void getUpdatePasswordData(String parm, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getUpdatePasswordData(parm), observer, life);
    }

    public void getTicketsOne(String username, String password, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        // Both credentials go to ApiService as given; this layer adds no encoding.
        toSubscribe(mApiService.getTicketsOne(username, password), observer, life);
    }

    public void getTicketsTwo(String tgt, String service, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getTicketsTwo(tgt, service), observer, life);
    }

    public void exchangeSecretkey(RequestBody body, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        // For body-carrying requests the caller builds the RequestBody, including its media type.
        toSubscribe(mApiService.exchangeSecretkey(body), observer, life);
    }

    public void getAlipayDataToken(RequestBody body, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getAlipayDataToken(body), observer, life);
    }

    public void getAlipayAccessToken(RequestBody body, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getAlipayAccessToken(body), observer, life);
    }

    public void getRefreshAlipayAccessToken(RequestBody body, Observer<ResponseBody> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getRefreshAlipayAccessToken(body), observer, life);
    }

    /**
     * From here on each response is HttpBaseResult. A result with success false still arrives
     * through onNext, so the observer must check success itself.
     */
    public void login(String parm, Observer<HttpBaseResult<UserEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.login(parm), observer, life);
    }

    public void modifyPwd(String parm, Observer<HttpBaseResult<String>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.modifyPwd(parm), observer, life);
    }

    public void getHomeBanner(String parm, Observer<HttpBaseResult<List<HomeBannerEntity>>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getHomeBanner(parm), observer, life);
    }

    public void getNewTypeList(String parm, Observer<HttpBaseResult<List<NewsTypeEntity>>> observer, PublishSubject<LifeCycleEvent> life) {
        // The public name differs from the ApiService method: getNewTypeList calls
        // getNewsTypeList, just as getNewsListByType calls getNewsByType.
        toSubscribe(mApiService.getNewsTypeList(parm), observer, life);
    }

    public void getNewsListByType(String parm, Observer<HttpBaseResult<NewsEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getNewsByType(parm), observer, life);
    }

    public void getNoticeMessageList(String parm, Observer<HttpBaseResult<NoticeMessageEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getNoticeMessageList(parm), observer, life);
    }

    public void getNoticeMessageIsRead(String parm, Observer<HttpBaseResult<Boolean>> observer, PublishSubject<LifeCycleEvent> life) {
        // The payload is a boxed Boolean, so it is null when the JSON has no message value.
        toSubscribe(mApiService.getNoticeMessageIsRead(parm), observer, life);
    }

    public void getAppTypeList(String parm, Observer<HttpBaseResult<List<AppTypeEntity>>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getAppTypeList(parm), observer, life);
    }

    public void getAppList(String parm, Observer<HttpBaseResult<List<AppEntity>>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getAppList(parm), observer, life);
    }

    public void getHomeApp(String parm, Observer<HttpBaseResult<List<HomeAppEntity>>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getHomeApp(parm), observer, life);
    }

    public void addApp(String parm, Observer<HttpBaseResult<String>> observer, PublishSubject<LifeCycleEvent> life) {
        // addApp and removeApp return the server's message string, and all request content travels
        // in parm.
        toSubscribe(mApiService.addApp(parm), observer, life);
    }

    public void removeApp(String parm, Observer<HttpBaseResult<String>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.removeApp(parm), observer, life);
    }

    public void getHomeNewList(String parm, Observer<HttpBaseResult<HomeNewListEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getHomeNewList(parm), observer, life);
    }

    public void getYkt(String parm, Observer<HttpBaseResult<YktEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        // From getYkt down to getOAList the pattern is the same: one entity type each, wrapped in
        // HttpBaseResult.
        toSubscribe(mApiService.getYkt(parm), observer, life);
    }

    public void getMail(String parm, Observer<HttpBaseResult<MailEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getMail(parm), observer, life);
    }

    public void getWljf(String parm, Observer<HttpBaseResult<WljfEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getWljf(parm), observer, life);
    }

    public void getWS(String parm, Observer<HttpBaseResult<SWEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getWS(parm), observer, life);
    }

    public void getKeYan(String parm, Observer<HttpBaseResult<KeyanEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getKeYan(parm), observer, life);
    }

    public void getCw(String parm, Observer<HttpBaseResult<CwEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getCw(parm), observer, life);
    }

    public void getAppVersion(String parm, Observer<HttpBaseResult<List<GetAppVersionEntity>>> observer, PublishSubject<LifeCycleEvent> life) {
        // The payload is a list of versions; it may be empty, and the observer picks which element
        // to read.
        toSubscribe(mApiService.getAppVersion(parm), observer, life);
    }

    public void getZc(String parm, Observer<HttpBaseResult<ZcEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getZc(parm), observer, life);
    }

    public void getBsdt(String parm, Observer<HttpBaseResult<BsdtEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        toSubscribe(mApiService.getBsdt(parm), observer, life);
    }

    public void getOAList(String parm, Observer<HttpBaseResult<OAEntity>> observer, PublishSubject<LifeCycleEvent> life) {
        // A new endpoint needs a matching ApiService method plus a forwarder here that goes
        // through toSubscribe.
        toSubscribe(mApiService.getOAList(parm), observer, life);
    }
}
