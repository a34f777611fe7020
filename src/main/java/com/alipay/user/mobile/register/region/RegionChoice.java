/*
 * Loads the country-code list from the registration service, turns it into a region view model and
 * opens the region-choice activity, reporting progress through a RegionCallback. A single lazily
 * created instance caches the built model between calls. requestRegions opens the page straight
 * away when the cache is ready. takeViewModel hands the model over and clears the cache, so the
 * next request queries the service again.
 */
package com.alipay.user.mobile.register.region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.user.mobile.context.AliuserLoginContext;
import com.alipay.user.mobile.register.ui.AliUserRegisterChoiceRegionActivity;
import com.alipay.user.mobile.rpc.vo.mobilegw.register.CountryCodeInfo;
import com.alipay.user.mobile.rpc.vo.mobilegw.register.CountryCodeRes;
import com.alipay.user.mobile.rpc.vo.mobilegw.register.RegMixRes;
import com.alipay.user.mobile.security.ui.R;
import com.alipay.user.mobile.service.UserRegisterService;
import com.alipay.user.mobile.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionChoice {

    public static interface RegionCallback {
        void onLoading();

        void onResponse();

        void onError(int errorCode, String msg);

        void onSelected(RegionInfo regionInfo);
    }

    private static RegionChoice instance;

    private final UserRegisterService registerService;
    private RegionViewModel viewModel;


    private RegionChoice() {
        this.registerService = AliuserLoginContext.getUserRegisterService();
    }



    public static RegionChoice getInstance(){
        if(instance == null){
            synchronized (RegionChoice.class){
                if(instance == null){
                    instance = new RegionChoice();
                }
            }
        }

        return instance;
    }

    /**
     * The service call runs on the caller's thread. An RpcException from it reaches the caller
     * after onLoading but before onResponse.
     */
    public void requestRegions(Context context, RegionCallback regionCallback) throws RpcException {
        if (isViewModelReady()) {
            openRegionPage(context, regionCallback);
            return;
        }

        if (regionCallback != null) {
            regionCallback.onLoading();
        }

        RegMixRes response = registerService.queryCountryCodes();
        handleRegionResponse(context, response, regionCallback);

    }

    private void handleRegionResponse(Context context, RegMixRes response, RegionCallback regionCallback) {
        if (regionCallback != null) {
            regionCallback.onResponse();
        }

        // A 200 status with a list builds the model. If that model is incomplete, for instance
        // because every group is empty, neither the page nor onError follows. Any other outcome
        // reports the server's status and memo, or -1 with a fixed message when there was no
        // response.
        if (response != null && response.resultStatus == 200 && response.countryCodeResList != null) {
            viewModel = buildViewModel(response.countryCodeResList);
            if (isViewModelReady()) {
                openRegionPage(context, regionCallback);
            }
        } else if (regionCallback != null) {
            if (response != null) {
                regionCallback.onError(response.resultStatus, response.memo);
            } else {
                regionCallback.onError(-1, "system error");
            }
        }
    }

    /**
     * Flattens the server's letter groups into one row list. The first row of each group shows the
     * header and records its letter and row position; a group with no entries adds no letter.
     * Example: groups # with 2 entries and A with 3 give 5 rows, letters [★, A] and index map
     * {★=0, A=2}.
     */
    private RegionViewModel buildViewModel(List<CountryCodeRes> countryCodeResList) {

        ArrayList<RegionInfo> requestRegionList = new ArrayList<RegionInfo>();
        Map<String,Integer> letter2IndexMap = new HashMap<String, Integer>();
        List<String> letter = new ArrayList<String>();

        int index = 0;

        for(int i=0;i<countryCodeResList.size();i++){
            CountryCodeRes countryCodeRes = countryCodeResList.get(i);
            List<CountryCodeInfo> countryCodeList = countryCodeRes.countryCodeList;

            for(int j =0;j<countryCodeList.size();j++){
                CountryCodeInfo codeInfo = countryCodeList.get(j);
                RegionInfo regionInfo = new RegionInfo();
                // The # group is relabelled: its first row shows the shortcut string, and the
                // group index is rewritten to the star character. As a result, later rows of that
                // group and the index entries carry the star.
                if("#".equals(countryCodeRes.index)){
                    regionInfo.mCharacter = ResourceUtil.getStringById(R.string.alipay_choice_region_shortcut);
                    countryCodeRes.index = "\u2605";
                }else{
                    regionInfo.mCharacter = countryCodeRes.index;
                }

                if(j == 0){
                    regionInfo.isDisplayLetter = true;
                    letter2IndexMap.put(countryCodeRes.index, index);
                    letter.add(countryCodeRes.index);
                }else{
                    regionInfo.isDisplayLetter = false;
                }

                regionInfo.mRegionName = codeInfo.country;
                regionInfo.mRegionNumber ="" + codeInfo.countryCode;
                regionInfo.mDomain = codeInfo.domain;
                regionInfo.mRegularExpression = codeInfo.regular;
                index++;
                requestRegionList.add(regionInfo);
            }
        }

        RegionViewModel viewModel = new RegionViewModel();
        viewModel.setRegions(requestRegionList);
        viewModel.setIndexLetters(letter);
        viewModel.setIndexMap(letter2IndexMap);
        return viewModel;
    }

    private void openRegionPage(Context context, RegionCallback callback) {
        // The callback is handed to the activity statically before the activity is started.
        AliUserRegisterChoiceRegionActivity.setRegionCallback(callback);
        Intent intent = new Intent(context, AliUserRegisterChoiceRegionActivity.class);
        boolean isActivity = context instanceof Activity;
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if(!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        // The transition applies to the activity just started, so it follows startActivity.
        if (isActivity) {
            ((Activity) context).overridePendingTransition(R.anim.alipay_anim_choice_enter, 0);
        }
    }


    private boolean isViewModelReady(){
        return viewModel != null && !viewModel.isIncomplete();
    }

    public RegionViewModel takeViewModel(){
        RegionViewModel tmp = viewModel;
        viewModel = null;

        return tmp;
    }
}
