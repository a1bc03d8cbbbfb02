package com.dordeno.vivashow.base;

/**
 * Ids of the bindable variables of this module's layouts, as the data binding compiler generates
 * them; 0 to 2 are the ids DataBinderMapperImpl's InnerBrLookup names.
 */
public class BR {
  public static final int _all = 0;

  public static final int enableClick = 1;

  public static final int progress = 2;

  public static final int closeButtonVisible = 3;

  public static final int enabled = 4;

  public static final int adConfig = 5;
}
