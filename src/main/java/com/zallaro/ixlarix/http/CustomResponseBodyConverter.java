/*
 * Decodes a Retrofit response body into the declared return type with a Gson TypeAdapter. It first
 * reads the whole body as a string so the raw reply can be logged, then parses that string.
 */
package com.zallaro.ixlarix.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.zallaro.ixlarix.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The whole body is read into memory here and can't be read from the stream again, so
            // the parse below works on this copy.
            String string = value.string();
            LogUtil.LogE(this.getClass(), string);
            MediaType contentType = value.contentType();
            // Uses the Content-Type charset, or UTF-8 when the header is missing or names no
            // charset. The same charset both encodes the string to bytes and decodes them back, so
            // the text reaches the JsonReader unchanged.
            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
            InputStream in = new ByteArrayInputStream(string.getBytes(charset));
            Reader reader = new InputStreamReader(in, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            return adapter.read(jsonReader);
        } catch (Exception e) {
            // Any failure, including malformed JSON or a type mismatch, is logged and passed on to
            // the caller as an error.
            LogUtil.LogE(this.getClass(), e.getMessage());
            throw e;
        } finally {
            // Closes the body on both success and failure.
            value.close();
        }
    }
}
