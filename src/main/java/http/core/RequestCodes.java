/*
 * Source-retention IntDef that limits annotated int parameters and fields to the five listed
 * constants, checked by lint only.
 */
package http.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        RequestCodes.CODE_6,
        RequestCodes.CODE_10,
        RequestCodes.CODE_20,
        RequestCodes.CODE_21,
        RequestCodes.CODE_NEGATIVE
})
public @interface RequestCodes {
    
    int CODE_6 = 6;
    
    int CODE_10 = 10;
    
    int CODE_20 = 20;
    
    int CODE_21 = 21;
    
    // A negative value kept apart from the positive codes.
    int CODE_NEGATIVE = -999;

}
