package com.neusoft.dongda.model.net;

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
import com.neusoft.dongda.model.entity.MovieEntity;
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
import com.neusoft.dongda.model.entity.res.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service. Paths that begin with "/" replace the base URL's path and keep only its host.
 * Paths without a leading slash, such as tpass/... and v2/movie/..., resolve under the base URL's
 * path. getAppVersion gives a full URL and ignores the base URL. Every {requestParm} endpoint
 * carries the whole request in one path segment, which Retrofit percent-encodes, so a "/" inside
 * it is sent as %2F.
 */
public interface ApiService {


    @POST("/campusCode/schoolCode/exchangeSecretkey.action") // 生成握手密钥
    @Headers({"Content-Type:application/json", "Accept: application/json"})
    Observable<ResponseBody> exchangeSecretkey(@Body RequestBody requestBody);

    @POST("/campusCode/schoolCode/getAlipayAccessToken.action") // 认证码数据抓取
    @Headers({"Content-Type:application/json", "Accept: application/json"})
    Observable<ResponseBody> getAlipayAccessToken(@Body RequestBody requestBody);

    @POST("/campusCode/schoolCode/refreshAlipayAccessToken.action") // 刷新认证码
    @Headers({"Content-Type:application/json", "Accept: application/json"})
    Observable<ResponseBody> getRefreshAlipayAccessToken(@Body RequestBody requestBody);

    @POST("/campusCode/schoolCode/getAlipayDataToken.action") // 交易流水与校园码支持的数据抓取
    @Headers({"Content-Type:application/json", "Accept: application/json"})
    Observable<ResponseBody> getAlipayDataToken(@Body RequestBody requestBody);




    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Same request as login and modifyPwd, but the response stays raw for the caller to parse and
     * close. Retrofit keys each method separately, so several methods may share one path.
     */
    @GET("/tp_up/up/mobile/ifs/{requestParm}")
    Observable<ResponseBody> getStartPageData(@Path("requestParm") String requestParm);
    /**
     * Sends the identical request to getStartPageData; only the method name differs.
     */
    @GET("/tp_up/up/mobile/ifs/{requestParm}")
    Observable<ResponseBody> getUpdatePasswordData(@Path("requestParm") String requestParm);

    /**
     * Form-encoded POST, so username and password travel in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("tpass/restlet/tickets")
    Observable<ResponseBody> getTicketsOne(@Field("username") String username, @Field("password") String password);

    /**
     * The TGT value is inserted into the path and percent-encoded; service is sent as a form
     * field.
     */
    @FormUrlEncoded
    @POST("tpass/restlet/tickets/{TGT}")
    Observable<ResponseBody> getTicketsTwo(@Path("TGT") String TGT, @Field("service") String service);


    //电影部分
    @GET("v2/movie/in_theaters")
    Observable<HttpResult<List<MovieEntity>>> getPlayingMovie(@Query("start") int start, @Query("count") int count);

    /**
     * Both int parameters are always sent; start and count cannot be left out.
     */
    @GET("v2/movie/coming_soon")
    Observable<HttpResult<List<MovieEntity>>> getCommingMovie(@Query("start") int start, @Query("count") int count);

    /**
     * 登录接口
     *
     * @param requestParm 请求参数
     * @return 登录返回
     */
    @GET("/tp_up/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<UserEntity>> login(@Path("requestParm") String requestParm);

    /**
     * 获取主页轮播图
     *
     * @param requestParm 请求参数
     * @return 轮播图实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<List<HomeBannerEntity>>> getHomeBanner(@Path("requestParm") String requestParm);

    /**
     * 获取新闻类别
     *
     * @param requestParm 请求参数
     * @return 新闻类别实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<List<NewsTypeEntity>>> getNewsTypeList(@Path("requestParm") String requestParm);


    /**
     * 根据新闻类别获取新闻
     *
     * @param requestParm 请求参数
     * @return 新闻实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<NewsEntity>> getNewsByType(@Path("requestParm") String requestParm);

    /**
     * 获取最新消息列表
     *
     * @param requestParm 请求参数
     * @return 消息实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<NoticeMessageEntity>> getNoticeMessageList(@Path("requestParm") String requestParm);

    /**
     * 获取消息是否已读状态
     *
     * @param requestParm 请求参数
     * @return 是否已读
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<Boolean>> getNoticeMessageIsRead(@Path("requestParm") String requestParm);

    /**
     * 获取应用类别列表
     *
     * @param requestParm 请求参数
     * @return 应用类别实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<List<AppTypeEntity>>> getAppTypeList(@Path("requestParm") String requestParm);

    /**
     * 获取应用列表
     *
     * @param requestParm 请求参数
     * @return 应用实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<List<AppEntity>>> getAppList(@Path("requestParm") String requestParm);

    /**
     * 获取首页应用
     *
     * @param requestParm 请求参数
     * @return 应用实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<List<HomeAppEntity>>> getHomeApp(@Path("requestParm") String requestParm);

    /**
     * 添加首页应用
     *
     * @param requestParm 请求参数
     * @return 成功/失败
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<String>> addApp(@Path("requestParm") String requestParm);

    /**
     * 移除首页应用
     *
     * @param requestParm 请求参数
     * @return 成功/失败
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<String>> removeApp(@Path("requestParm") String requestParm);

    /**
     * 获取首页新闻列表和动态列表
     *
     * @param requestParm 请求参数
     * @return 新闻动态实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<HomeNewListEntity>> getHomeNewList(@Path("requestParm") String requestParm);

    /**
     * 获取一卡通信息
     *
     * @param requestParm 请求参数
     * @return 一卡通实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<YktEntity>> getYkt(@Path("requestParm") String requestParm);

    /**
     * 获取邮件信息
     *
     * @param requestParm 请求参数
     * @return 邮件实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<MailEntity>> getMail(@Path("requestParm") String requestParm);

    /**
     * 获取缴费信息
     *
     * @param requestParm 请求参数
     * @return 缴费实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<WljfEntity>> getWljf(@Path("requestParm") String requestParm);

    /**
     * 获取SW信息
     *
     * @param requestParm 请求参数
     * @return SW实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<SWEntity>> getWS(@Path("requestParm") String requestParm);

    /**
     * 获取科研信息
     *
     * @param requestParm 请求参数
     * @return 科研实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<KeyanEntity>> getKeYan(@Path("requestParm") String requestParm);

    /**
     * 获取财务信息
     *
     * @param requestParm 请求参数
     * @return 财务实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<CwEntity>> getCw(@Path("requestParm") String requestParm);


    /**
     * 获取应用版本信息
     *
     * @param requestParm 请求参数
     * @return 版本信息实体
     */
    @GET("https://portal.campus.example/tp_up/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<List<GetAppVersionEntity>>> getAppVersion(@Path("requestParm") String requestParm);


    /**
     * 获取ZC信息
     *
     * @param requestParm 请求参数
     * @return ZC实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<ZcEntity>> getZc(@Path("requestParm") String requestParm);

    /**
     * 获取办事大厅信息
     *
     * @param requestParm 请求参数
     * @return 办事大厅实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<BsdtEntity>> getBsdt(@Path("requestParm") String requestParm);

    /**
     * 获取OA信息
     *
     * @param requestParm 请求参数
     * @return OA信息实体
     */
    @GET("/tp_wp/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<OAEntity>> getOAList(@Path("requestParm") String requestParm);

    /**
     * 修改密码
     *
     * @param requestParm 请求参数
     * @return 成功/失败
     */
    @GET("/tp_up/up/mobile/ifs/{requestParm}")
    Observable<HttpBaseResult<String>> modifyPwd(@Path("requestParm") String requestParm);


    /**
     * The path "." resolves to the base URL itself (Retrofit refuses an empty one). Retrofit throws
     * IllegalArgumentException when the map holds a null key or value. This overload of
     * getPlayingMovie returns the raw HttpResult type.
     */
    @GET(".")
    Observable<HttpResult> getPlayingMovie(@QueryMap Map<String, String> map);

    /**
     * 获取信息
     *
     * @param first  参数
     * @param second 参数
     * @return 请求对象
     */
    @FormUrlEncoded
    @POST("请求地址")
    Observable<HttpResult> getInfo(@Field("token") String first, @Field("id") int second);

    /**
     * @param map 参数
     * @return 请求对象
     */
    @FormUrlEncoded
    @POST("请求地址")
    Observable<HttpResult> getInfo(@FieldMap Map<String, String> map);

    /**
     * 文本与文件上传
     *
     * @return 请求对象
     */
    @Multipart
    @POST("请求地址")
    Observable<HttpResult> upLoadTextAndFile(@Query("textKey") String key, @Part("fileKey\"; filename=\"test.png") RequestBody file);
    /**
     * 多键多值提交
     *
     * @return 请求对象
     */
    @Multipart
    @POST("请求地址")
    Observable<HttpResult> upLoadTextsAndFiles(@QueryMap Map<String, String> queryMap, @PartMap Map<String, RequestBody> map);
}
