/*
 * Shows school facts as name and value rows, reusing HouseMoreInfoAdapter's layout and binding
 * unchanged; it adds no behaviour of its own.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;

import com.zallaro.ixlarix.bean.Normal2;

import java.util.List;

/**
 * 学校信息: one row per fact about the school, its name and its value ("--" or a number, a phone, a
 * web address ...), in the same name and value rows as {@link HouseMoreInfoAdapter}.
 */
public class SchoolInfoAdapter extends HouseMoreInfoAdapter {

    public SchoolInfoAdapter(Context context, List<Normal2> list) {
        super(context, list);
    }
}
