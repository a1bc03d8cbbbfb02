/*
 * Event with no fields and no declared constructor; only its type carries meaning.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public final class RefreshBannerEvent implements Serializable {
}
