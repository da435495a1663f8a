package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        // Reuses a reader already stored on the body; otherwise builds one and stores it back.
        ResponseBody.BomAwareReader reader = value.c;

        if (reader == null) {
            // Uses the declared charset of the body, falling back to Charsets.b
            MediaType contentType;
            Charset charset;
            reader = new ResponseBody.BomAwareReader(value.c(),
                    (charset = (contentType = value.b()) == null ? null : contentType.charset(Charsets.b)) == null
                            ? Charsets.b : charset);
            value.c = reader;
        }

        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.d = false;

        try {
            T result = adapter.read(jsonReader);
            // Content left over after the value is rejected rather than ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            return result;
        } finally {
            // The body is closed even when reading or the completeness check throws.
            value.close();
        }
    }
}
