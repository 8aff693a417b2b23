package com.ixvario.diablo3.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Skill;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's Gson. Besides the models' own field mapping it reads the API shapes that do not match
 * them: skills wrapped as {skill, rune} or {skill, runes}, gems wrapped as {item, ...} and item
 * armor and dps sent as {min, max}. What it writes it reads back unchanged.
 */
public class GsonHelper {

    private static Gson mGson;

    public static synchronized Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .registerTypeAdapterFactory(new SkillTypeAdapterFactory())
                    .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                    .create();
        }
        return mGson;
    }

    /**
     * Lets prepare rewrite the JSON object before the reflective adapter of T reads it. Writing is
     * left to the reflective adapter.
     */
    private abstract static class PreparingTypeAdapterFactory<T> implements TypeAdapterFactory {

        private final Class<T> mType;

        PreparingTypeAdapterFactory(Class<T> type) {
            mType = type;
        }

        abstract JsonElement prepare(JsonObject jsonObject);

        @Override
        @SuppressWarnings("unchecked")
        public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
            if (type.getRawType() != mType) return null;
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, TypeToken.get(mType));
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<R>) new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elementAdapter.read(in);
                    if (element.isJsonObject()) element = prepare(element.getAsJsonObject());
                    return delegate.fromJsonTree(element);
                }
            };
        }
    }

    /**
     * {skill: {...}, rune: {...}} or {skill: {...}, runes: [...]} becomes the skill holding the
     * rune or runes. An empty object, an empty skill slot of a hero, reads as null.
     */
    private static class SkillTypeAdapterFactory extends PreparingTypeAdapterFactory<Skill> {

        SkillTypeAdapterFactory() {
            super(Skill.class);
        }

        @Override
        JsonElement prepare(JsonObject jsonObject) {
            if (jsonObject.entrySet().isEmpty()) return JsonNull.INSTANCE;
            if (!jsonObject.has(D3ConstantsParser.SKILL)) return jsonObject;
            JsonObject skill = jsonObject.getAsJsonObject(D3ConstantsParser.SKILL).deepCopy();
            if (jsonObject.has(D3ConstantsParser.RUNE)) skill.add(D3ConstantsParser.RUNE, jsonObject.get(D3ConstantsParser.RUNE));
            if (jsonObject.has(D3ConstantsParser.RUNES)) skill.add(D3ConstantsParser.RUNES, jsonObject.get(D3ConstantsParser.RUNES));
            return skill;
        }
    }

    /**
     * A gem {item: {...}, ...} reads as its item, and armor or dps {min, max} as the text of its
     * max value, e.g. 1234.5.
     */
    private static class ItemTypeAdapterFactory extends PreparingTypeAdapterFactory<Item> {

        ItemTypeAdapterFactory() {
            super(Item.class);
        }

        @Override
        JsonElement prepare(JsonObject jsonObject) {
            if (jsonObject.has(D3ConstantsParser.ITEM) && jsonObject.get(D3ConstantsParser.ITEM).isJsonObject()) {
                return jsonObject.getAsJsonObject(D3ConstantsParser.ITEM);
            }
            toText(jsonObject, D3ConstantsParser.ARMOR);
            toText(jsonObject, D3ConstantsParser.DPS);
            return jsonObject;
        }

        private void toText(JsonObject jsonObject, String key) {
            JsonElement value = jsonObject.get(key);
            if (value != null && value.isJsonObject() && value.getAsJsonObject().has(D3ConstantsParser.MAX)) {
                double max = value.getAsJsonObject().get(D3ConstantsParser.MAX).getAsDouble();
                jsonObject.add(key, new JsonPrimitive(new DecimalFormat("0.#").format(max)));
            }
        }
    }
}
