package com.neusoft.dongda.model.entity;

/**
 * 电影信息
 */
public class MovieEntity {
}
