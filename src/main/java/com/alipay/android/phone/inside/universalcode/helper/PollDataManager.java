/*
 * Holds a map from each generated code string to its polling status model for the life of the
 * singleton. Generators fill it after each good code, and getStatus reads it; the class has no way
 * to remove an entry.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.text.TextUtils;

import com.alipay.android.phone.inside.universalcode.model.CodePollingStatusModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PollDataManager {

    private volatile static PollDataManager instance = null;

    public static PollDataManager getInstance(){
        if(instance == null){
            synchronized (PollDataManager.class){
                if(instance == null){
                    instance = new PollDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentHashMap lets generators and readers use the map from different threads without
     * locking. It rejects null values, so putStatus with a null model throws.
     */
    private Map<String, CodePollingStatusModel> statusMap = new ConcurrentHashMap<>();

    private PollDataManager(){
    }

    public CodePollingStatusModel getStatus(String code){
        if(TextUtils.isEmpty(code) || statusMap == null){
            return null;
        }
        return statusMap.get(code);
    }

    public void putStatus(String code, CodePollingStatusModel statusModel){
        // Null or empty codes are ignored on write and give null on read.
        if(TextUtils.isEmpty(code) || statusMap == null){
            return;
        }
        statusMap.put(code, statusModel);
    }
}
