/*
 * Gson-mapped setting that pairs a user type string with an int frequency. When the JSON omits
 * userType, the field initializer leaves it at "0"; a missing frequency stays 0.
 */
package app.banner;

import com.google.gson.annotations.SerializedName;

public class FrequencyConfig {
    @SerializedName("userType")
    public String userType = "0";

    @SerializedName("frequency")
    public int frequency;

    public int getFrequency() {
        return frequency;
    }

    public String getUserType() {
        return userType;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
