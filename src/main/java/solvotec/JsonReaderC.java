/*
 * Implements CrashlyticsReportJsonTransform.a_2 by passing each JsonReader handed to a straight to
 * CrashlyticsReportJsonTransform.f and returning its result; the int constructor ignores its
 * argument.
 */
package solvotec;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

/**
 * @Description 反序列化读取
 */
public final class JsonReaderC implements CrashlyticsReportJsonTransform.a_2 {
    public JsonReaderC() {
    }

    @Override
    public final Object a(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.f(jsonReader);
    }

    public JsonReaderC(int i) {
    }
}
