/*
 * A Gson TypeAdapter for SimpleChoseItem. read accepts either a JSON object, copying recognised
 * keys into fields, or a single bare value, which becomes the name. write always emits an object
 * with all eight keys.
 */
package com.elladex.cip.users.util;

import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SimpleChoseItemAdapter extends TypeAdapter<SimpleChoseItem> {
    @Override
    public SimpleChoseItem read(JsonReader reader) throws IOException {

        SimpleChoseItem simpleChoseItem = new SimpleChoseItem();
        // peek does not consume the token; it only picks the branch below.
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                reader.beginObject();
                while (reader.hasNext()) {
                    String tagName = reader.nextName();

                    if ("id".equals(tagName)) {
                        // Gson's nextLong also accepts a numeric string. Any other value throws.
                        long id = reader.nextLong();
                        simpleChoseItem.id = id;
                    } else if ("name".equals(tagName)) {
                        String name = reader.nextString();
                        simpleChoseItem.name = name;
                    } else if ("Popular".equals(tagName)) {
                        // Several JSON keys differ from the field names: "Popular" fills popular
                        // and "area_type" fills site.
                        String type = reader.nextString();
                        simpleChoseItem.popular = type;
                    } else if ("area_type".equals(tagName)) {
                        String site = reader.nextString();
                        simpleChoseItem.site = site;
                    } else if ("longitude".equals(tagName)) {
                        String longitude = reader.nextString();
                        simpleChoseItem.longitude = longitude;

                    } else if ("latitude".equals(tagName)) {
                        String latitude = reader.nextString();
                        simpleChoseItem.latitude = latitude;

                    } else if ("CityName".equals(tagName)) {
                        String CityName = reader.nextString();
                        simpleChoseItem.CityName = CityName;
                    } else {
                        // Every unrecognised key is read as a string into type, so with several
                        // unknown keys the last one wins. A nested object, an array, a boolean or
                        // a null value here makes nextString throw.
                        String types = reader.nextString();
                        simpleChoseItem.type = types;
                    }
                }
                reader.endObject();
                break;
            // nextString returns a number's text, so the default branch handles NUMBER tokens.
            // NULL, BOOLEAN and arrays throw IllegalStateException.
            case STRING:
                simpleChoseItem.name = reader.nextString();
                break;
            default:
                simpleChoseItem.name = reader.nextString();
                break;
        }
        return simpleChoseItem;

    }

    @Override
    public void write(JsonWriter out, SimpleChoseItem value) throws IOException {
        out.beginObject();
        // type is written under "types". read sends that key through its catch-all branch back
        // into type, so a round trip keeps all eight fields.
        out.name("CityName").value(value.CityName);
        out.name("id").value(value.id);
        out.name("name").value(value.name);
        out.name("Popular").value(value.popular);
        out.name("area_type").value(value.site);
        out.name("latitude").value(value.latitude);
        out.name("longitude").value(value.longitude);
        out.name("types").value(value.type);
        out.endObject();


    }
}
