/*
 * Rewrites each outgoing OkHttp request before passing it down the chain: it appends the
 * configured headers, drops the listed header names, adds query parameters, and adds the extra
 * form fields either to a form-urlencoded POST body or, for any other request, to the URL. The
 * Builder creates one interceptor up front and fills its maps, and build returns that same
 * instance, so later builder calls still change it. The four collections are read on every
 * intercept call and shared by all requests through this interceptor.
 */
package com.quaveto.basicparamsinterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * An OkHttp Interceptor which appends common header, query and form params to all requests.
 */
public class ParamsInterceptor implements Interceptor {
    /**
     * Values applied to each request; an empty collection is skipped in intercept.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> formParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> removedHeaders = new ArrayList<>();

    //make the constructor private so people use the builder
    private ParamsInterceptor() {
    }

    /** Builder class allowing to configure interceptor */
    public static class Builder {

        /**
         * Single instance changed by the builder methods and returned as-is by build.
         */
        ParamsInterceptor interceptor = new ParamsInterceptor();

        /**
         * Add a collection of headers which are added to all requests.
         *
         * @param headers a Map holding some headers (name as the key)
         */
        public Builder addHeaders(Map<String, String> headers) {
            // Keys already present are overwritten, so this map keeps only the last value given
            // for each header name.
            interceptor.headers.putAll(headers);
            return this;
        }

        public ParamsInterceptor build() {
            return interceptor;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request,newRequest;
        Request.Builder requestBuilder;
        request = chain.request();
        requestBuilder = request.newBuilder();
        //构建原先的请求头，用于向其添加数据
        Headers.Builder headersBuilder =request.headers().newBuilder();

        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers.Builder.add appends rather than replaces, so a header already on the
                // request ends up carrying both values.
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        //Remove any listed headers
        if (removedHeaders.size() > 0) {
            for (String headerName : removedHeaders) {
                // Runs after the additions, so a name listed here is removed even if the
                // configured headers have just added it.
                headersBuilder.removeAll(headerName);
            }
        }
        requestBuilder.headers(headersBuilder.build());
        //add any custom query params
        if (queryParams.size() > 0) {
            addQueryParams(request, requestBuilder, queryParams);
        }

        // Only the subtype is compared, so any content type whose subtype is x-www-form-urlencoded
        // takes this branch.
        if (request.method().equals("POST") && request.body().contentType() != null
                && request.body().contentType().subtype().equals("x-www-form-urlencoded")) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (formParams.size() > 0) {
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            FormBody formBody = formBuilder.build();

            String oldBody = bodyToString(request.body());
            // Joins with an ampersand only when the old body is non-empty; e.g. old body a=1 plus
            // field b=2 gives a=1&b=2, while an empty old body gives just b=2.
            String newBody = oldBody + ((oldBody.length() > 0) ? "&" : "") + bodyToString(formBody);

            // The merged string replaces the original body, with an explicit UTF-8 form content
            // type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newBody);
            requestBuilder.post(requestBody);
        } else {
            // Requests that are not form POSTs receive the form params in the URL instead.
            addQueryParams(request, requestBuilder, formParams);
        }

        newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    /** Modify the url to contain the new query parameters */
    private void addQueryParams(Request request, Request.Builder requestBuilder, Map<String, String> params) {
        //add any custom query params
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(urlBuilder.build());
    }


    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8 text; a null body yields an
     * empty string.
     */
    private static String bodyToString(final RequestBody request) {
        String result = "did not work";
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
                result = buffer.readUtf8();
            } else {
                result = "";
            }
            return result;

        } catch (final IOException e) {
            return result;
        }
    }
}
