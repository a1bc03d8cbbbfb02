/*
 * Implements CrashlyticsReportJsonTransform.a_2 by passing each JsonReader handed to a straight to
 * CrashlyticsReportJsonTransform.e and returning its result; the int constructor ignores its
 * argument.
 */
package solvotec;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

/**
 * @Description 反序列化读取
 */
public final class JsonReaderF implements CrashlyticsReportJsonTransform.a_2 {
    public JsonReaderF() {
    }

    @Override
    public final Object a(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.e(jsonReader);
    }

    public JsonReaderF(int i) {
    }
}
