package crop;

import androidx.annotation.NonNull;

import okhttp3.c0_2;

public class CropClientConfigurer {

  /**
   * Replaces the shared holder's client; returns this so calls can chain.
   */
  public CropClientConfigurer withClient(@NonNull c0_2 client) {
    CropClientHolder.instance.setClient(client);
    return this;
  }
}
