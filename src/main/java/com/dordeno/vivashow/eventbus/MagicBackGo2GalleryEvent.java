/*
 * Event with no state; only its type carries meaning.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public final class MagicBackGo2GalleryEvent implements Serializable {

   public MagicBackGo2GalleryEvent() {
   }
}
