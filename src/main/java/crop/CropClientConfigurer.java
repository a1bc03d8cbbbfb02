/*
 * Fluent setup step that installs the OkHttpClient shared through the crop client holder.
 */
package crop;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class CropClientConfigurer {

  public CropClientConfigurer withClient(@NonNull OkHttpClient client) {
    CropClientHolder.instance.setClient(client);
    return this;
  }
}
