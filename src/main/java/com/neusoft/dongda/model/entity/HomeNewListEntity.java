package com.neusoft.dongda.model.entity;

/**
 * 首页新闻动态列表
 */
public class HomeNewListEntity {
}
