/*
 * Leaf kinds; here SERVICE leaves give an interface, while FRAGMENT and ACTIVITY leaves give a
 * path.
 */
package com.lorlavia.lib.annotation;

public enum LeafType {

    SERVICE,

    FRAGMENT,

    ACTIVITY;

}
