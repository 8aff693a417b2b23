/*
 * Plugs into Retrofit so that a service method returning JSONObject gets its raw body parsed with
 * org.json. responseBodyConverter picks the converter by the declared type. The converter reads
 * the whole body as a string, parses it and closes the body.
 */
package com.ixvario.diablo3.api.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies declared as JSONObject. Any other type is left to the next factory.
 */
public class JSONConverterFactory extends Converter.Factory {

    public static JSONConverterFactory create() {
        return new JSONConverterFactory();
    }

    /**
     * Private, so instances are obtained through create.
     */
    private JSONConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == JSONObject.class ? new JSONObjectConverter() : null;
    }

    private static class JSONObjectConverter implements Converter<ResponseBody, JSONObject> {

        @Override
        public JSONObject convert(ResponseBody value) throws IOException {
            try {
                return new JSONObject(value.string());
            } catch (JSONException e) {
                // The converter may throw only IOException, so a parse error is wrapped in one.
                throw new IOException(e);
            } finally {
                // Runs whether parsing succeeds or fails, so the body is always closed.
                value.close();
            }
        }
    }
}
