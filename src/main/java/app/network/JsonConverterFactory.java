/*
 * Plugs fastjson-based converters into Retrofit. Request bodies of any type are serialized by
 * JsonRequestBodyConverter, and response bodies are decrypted and parsed by
 * JsonResponseBodyConverter into the declared type. Instances come from the static
 * Companion.create, which is how RetrofitFactory gets them.
 */
package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    public static final Companion Companion = new Companion();

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Type and annotations are ignored, so this factory claims every body parameter.
        return new JsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // The declared type is passed on so fastjson can rebuild generic types such as
        // ApiResponse<T>.
        return new JsonResponseBodyConverter<>(type);
    }

    public static final class Companion {
        public Companion() {
        }

        public final JsonConverterFactory create() {
            return new JsonConverterFactory();
        }
    }
}
