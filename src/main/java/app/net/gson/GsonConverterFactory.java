/*
 * Plugs one Gson instance into Retrofit so it handles every request and response body type. Both
 * factory methods ask Gson for the TypeAdapter of the declared type and wrap it, together with the
 * same Gson, in a converter: GsonResponseBodyConverter reads response bodies and
 * GsonRequestBodyConverter writes request bodies. Neither method returns null, so Retrofit never
 * passes a body on to a later factory.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter factory} which uses Gson to convert request and
 * response bodies of every type.
 */
public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit)
    {
        TypeToken typeToken = TypeToken.get(type);
        // Gson's getAdapter throws IllegalArgumentException for a type it cannot handle, and that
        // error stops Retrofit's converter lookup at this point.
        TypeAdapter typeAdapter = gson.getAdapter(typeToken);

        return new GsonResponseBodyConverter<>(gson, typeAdapter);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                Annotation[] methodAnnotations, Retrofit retrofit)
    {
        TypeToken typeToken = TypeToken.get(type);
        TypeAdapter typeAdapter = gson.getAdapter(typeToken);

        return new GsonRequestBodyConverter<>(gson, typeAdapter);
    }
}
