package com.dordeno.mobile.platform.support.api.model.brand;

import java.io.Serializable;

/**
 * One top-level category of the brand config answer (CategoryResponse). No caller reads its
 * fields yet.
 */
public class PrimaryCategory implements Serializable {
}
