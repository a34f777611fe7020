/*
 * Holds the flattened region rows, a map from each index letter to its first row position, and the
 * ordered index letters. The setters store the given references.
 */
package com.alipay.user.mobile.register.region;

import java.util.List;
import java.util.Map;

/**
 * 区域数据
 *
 */
public class RegionViewModel {


    /**
     * 请求的数据
     *
     */
    private List<RegionInfo> regions;
    /**
     * 字母索引对应index
     *
     */
    private Map<String,Integer> indexMap;

    /**
     * 字母
     *
     */
    private List<String> indexLetters;

    /**
     * Incomplete when any part is missing or there are no letters; RegionChoice treats such a
     * model as not ready.
     */
    public boolean isIncomplete() {
        return regions == null || indexMap == null || indexLetters == null
                || indexLetters.isEmpty();
    }


    public List<RegionInfo> getRegions() {
        return regions;
    }

    public Map<String, Integer> getIndexMap() {
        return indexMap;
    }

    public List<String> getIndexLetters() {
        return indexLetters;
    }

    public void setRegions(List<RegionInfo> regions) {
        this.regions = regions;
    }

    public void setIndexMap(Map<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public void setIndexLetters(List<String> indexLetters) {
        this.indexLetters = indexLetters;
    }
}
