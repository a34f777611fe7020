/*
 * Generic envelope for portal responses: a success flag, an is_intranet flag and a typed message
 * payload whose type T is set by each request.
 */
package com.neusoft.dongda.model.entity.res;

/**
 * 门户接口的统一返回：success、is_intranet、message
 */
public class HttpBaseResult<T> {

    private boolean success;
    private boolean is_intranet;
    private T message;

    public boolean isSuccess() {
        return success;
    }

    public boolean is_intranet() {
        return is_intranet;
    }

    public T getMessage() {
        return message;
    }
}
