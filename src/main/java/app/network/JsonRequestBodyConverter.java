/*
 * Serializes any request value to JSON bytes with fastjson and wraps them in a body tagged as
 * UTF-8 JSON.
 */
package app.network;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class JsonRequestBodyConverter<T> implements retrofit2.Converter<T,RequestBody> {
    /**
     * Parsed once and shared by every conversion.
     */
    public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(mediaType, JSON.toJSONBytes(value));
    }
}
