/*
 * Implements CrashlyticsReportJsonTransform.a_2 by passing each JsonReader handed to a straight to
 * CrashlyticsReportJsonTransform.a and returning its result; the int constructor ignores its
 * argument.
 */
package solvotec;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

/**
 * @Description 反序列化读取
 */
public final class JsonReaderA implements CrashlyticsReportJsonTransform.a_2 {
    public JsonReaderA() {
    }

    @Override
    public final Object a(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.a(jsonReader);
    }

    public JsonReaderA(int i) {
    }
}
