package crop;

import androidx.annotation.NonNull;

import okhttp3.c0_2;

public class CropClientHolder {

  public c0_2 client;

  public final static CropClientHolder instance = new CropClientHolder();

  @NonNull
  public c0_2 getClient() {
    if (this.client == null) {
      this.client = new c0_2();
    }

    return this.client;
  }

  public void setClient(@NonNull c0_2 client) {
    this.client = client;
  }
}
