/*
 * Generic response wrapper: data carries the payload of type T beside status, message and paging
 * counters.
 */
package com.zallaro.ixlarix.bean;

/**
 * 对接口响应的返回的基类
 */

public class ResultBean<T> {
    public int code;
    public int currentPage;
    public T data;
    public boolean hasNext;
    public boolean hasPrevious;
    public int pageSize;
    public String resultMsg;
    public boolean success;
    public int totalPage;
    public int totalResults;
}
