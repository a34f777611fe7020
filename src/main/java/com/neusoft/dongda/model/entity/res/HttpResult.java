/*
 * Generic envelope with a title and a payload named subjects, typed per request.
 */
package com.neusoft.dongda.model.entity.res;

/**
 * 电影接口的返回：title、subjects
 */
public class HttpResult<T> {

    private String title;
    private T subjects;

    public String getTitle() {
        return title;
    }

    public T getSubjects() {
        return subjects;
    }
}
