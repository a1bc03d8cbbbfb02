/*
 * Holds one process-wide OkHttpClient and creates a default client on first use when none was set.
 */
package crop;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class CropClientHolder {

  public OkHttpClient client;

  public final static CropClientHolder instance = new CropClientHolder();

  @NonNull
  public OkHttpClient getClient() {
    if (this.client == null) {
      this.client = new OkHttpClient();
    }

    return this.client;
  }

  public void setClient(@NonNull OkHttpClient client) {
    this.client = client;
  }
}
