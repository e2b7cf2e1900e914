/*
 * A Retrofit Converter.Factory that parses response bodies itself and hands request bodies to
 * GsonConverterFactory. The Gson is fetched from RetrofitClient once, when create runs, and both
 * directions then share that instance. For each response type, Retrofit asks once for a converter
 * that reads the body as text, returns null for a blank body, parses leniently, and rejects
 * trailing content.
 */
package com.pelvaren.http.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.pelvaren.http.RetrofitClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter with the client's Gson: bodies are read leniently, an empty body gives null, and
 * anything left after the JSON value is an error. Request bodies are written as Gson's own factory does.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(RetrofitClient.getGson());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per type, when Retrofit builds the converter, and reused
        // for every body of that type.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            try {
                String text = value.string();
                // A blank or whitespace-only body, such as "  \n", yields null without calling the
                // adapter.
                if (text.trim().isEmpty()) {
                    return null;
                }
                JsonReader reader = gson.newJsonReader(new java.io.StringReader(text));
                // Lenient mode accepts what Gson's lenient reading allows, such as unquoted names
                // and single-quoted strings.
                reader.setLenient(true);
                Object result = adapter.read(reader);
                // Rejects content left after the value; for example, {"a":1} x fails even though
                // the object itself parsed.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                // Closed in every case, including when reading or parsing throws.
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request conversion is exactly what GsonConverterFactory produces with the same Gson.
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
