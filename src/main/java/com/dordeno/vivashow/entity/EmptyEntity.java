/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.dordeno.vivashow.entity;

import java.io.Serializable;

public class EmptyEntity implements Serializable {
}
