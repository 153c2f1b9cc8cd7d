/*
 * Reads the whole response body as a UTF-8 string, decrypts it with the shared API key through
 * AesUtils, and parses the plain text with fastjson into the type that Retrofit asked for.
 */
package app.network;

import com.alibaba.fastjson.JSON;

import app.net.AppConfig2;
import app.util2.AesUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class JsonResponseBodyConverter<T> implements retrofit2.Converter<ResponseBody, T> {
    /**
     * The target type, possibly generic, that fastjson parses into.
     */
    public final Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource source = Okio.buffer(value.source());
        String encrypted;
        try {
            encrypted=source.readUtf8();
        } finally {
            // Closing in finally releases the response body even when reading fails.
            source.close();
        }
        // responses arrive encrypted and are decrypted before parsing
        return JSON.parseObject(AesUtils.decrypt(encrypted, AppConfig2.apiKey), type);
    }
}
