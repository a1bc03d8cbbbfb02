/*
 * Converter factory that supplies built-in converters by target type. On the request side a
 * RequestBody passes through unchanged. On the response side a ResponseBody is returned raw or
 * buffered, while Void and Kotlin Unit close the body and drop it. A null return tells Retrofit
 * this factory has no converter for the type, so later factories are asked.
 */
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.http.Streaming;

import kotlin.Unit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import androidx.annotation.Nullable;

/** Built-in converters. */
public final class a_2 extends Converter.Factory {
    /**
     * Stays true until loading Kotlin's Unit fails once; after that the Unit check is skipped on
     * every call.
     */
    public boolean a = true;

    public a_2() {
        super();
    }

    @Override
    public @Nullable Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Any type assignable to RequestBody gets b_2, which returns the value unchanged.
        if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
            return b_2.a;
        }
        return null;
    }

    @Override
    public @Nullable Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                              Annotation[] annotations, Retrofit retrofit) {
        // This is an exact match only, so a subclass of ResponseBody is not handled here. With
        // @Streaming the live body goes back unread, for the caller to consume and close;
        // otherwise a_3 reads it fully first.
        if (type == ResponseBody.class) {
            return Utils.isAnnotationPresent(annotations, Streaming.class)
                    ? c_2.a
                    : a_3.a;
        }

        if (type == Void.class) {
            return f_2.a;
        }

        if (a) {
            try {
                // Touching Unit.class throws NoClassDefFoundError when the Kotlin runtime is
                // absent, and the catch records that in a.
                if (type == Unit.class) {
                    return e_2.a;
                }
            } catch (NoClassDefFoundError ignored) {
                // Kotlin is not available at runtime.
                a = false;
            }
        }

        return null;
    }

    public static final class b_2 implements Converter {
        public static final b_2 a = new b_2(0);

        public b_2() {
        }

        public RequestBody a(RequestBody value) {
            return value;
        }

        @Override
        public Object convert(Object value) throws IOException {
            // A value that is not a RequestBody fails here with ClassCastException.
            return (RequestBody) value;
        }

        public b_2(int i) {
        }
    }

    public static final class c_2 implements Converter {
        public static final c_2 a = new c_2(0);

        public c_2() {
        }

        public ResponseBody a(ResponseBody value) {
            return value;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return (ResponseBody) value;
        }

        public c_2(int i) {
        }
    }

    public static final class a_3 implements Converter<ResponseBody, ResponseBody> {
        public static final a_3 a = new a_3(0);

        public a_3() {
        }

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            // The original body is closed in finally whether Utils.buffer returns or throws, so
            // the network resource is released either way.
            try {
                return Utils.buffer(value);
            } finally {
                value.close();
            }
        }

        public a_3(int i) {
        }
    }

    public static final class e_2 implements Converter {
        public static final e_2 a = new e_2(0);

        public e_2() {
        }

        public Unit a(ResponseBody value) {
            // Closing without reading releases the body's connection; callers only get
            // Unit.INSTANCE.
            value.close();
            return Unit.INSTANCE;
        }

        @Override
        public Object convert(Object value) throws IOException {
            ((ResponseBody) value).close();
            return Unit.INSTANCE;
        }

        public e_2(int i) {
        }
    }

    public static final class f_2 implements Converter {
        public static final f_2 a = new f_2(0);

        public f_2() {
        }

        public Void a(ResponseBody value) {
            // Same as e_2, but it yields null, the only value of Void.
            value.close();
            return null;
        }

        @Override
        public Object convert(Object value) throws IOException {
            ((ResponseBody) value).close();
            return null;
        }

        public f_2(int i) {
        }
    }

    public static final class d_2 implements Converter {
        public static final d_2 a = new d_2(0);

        public d_2() {
        }

        public String a(Object value) {
            // value must be non-null; a null value throws NullPointerException from toString.
            return value.toString();
        }

        @Override
        public Object convert(Object value) throws IOException {
            return value.toString();
        }

        public d_2(int i) {
        }
    }
}
