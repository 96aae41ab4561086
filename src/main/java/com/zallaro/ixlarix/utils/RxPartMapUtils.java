package com.zallaro.ixlarix.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxPartMapUtils {

    public static RequestBody toRequestBodyOfText(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static RequestBody toRequestBodyOfImage(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }
}
