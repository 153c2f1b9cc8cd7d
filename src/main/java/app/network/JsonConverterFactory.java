package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import q.l_2;

public final class JsonConverterFactory extends q.d_2.a {
    public static final Companion Companion = new Companion(null);

    @Override
    public q.d_2<?, RequestBody> a(
            Type type,
            Annotation[] annotations,
            Annotation[] annotations2,
            l_2 retrofit
    ) {
        return new JsonRequestBodyConverter<>();
    }

    @Override
    public q.d_2<ResponseBody, ?> b(
            Type type,
            Annotation[] annotations,
            l_2 retrofit
    ) {
        return new JsonResponseBodyConverter<>(type);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(m.n.c.f_2 defaultConstructorMarker) {
            this();
        }

        public final JsonConverterFactory create() {
            return new JsonConverterFactory();
        }
    }
}
