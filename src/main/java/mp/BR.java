package mp;

/**
 * Ids of the bindable variables of the editor module's layouts, as the data binding compiler
 * generates them; they match the names DataBinderMapperImpl's InnerBrLookup gives them.
 */
public class BR {
  public static final int _all = 0;

  public static final int buttonText = 1;

  public static final int canShowAd = 2;

  public static final int enableClick = 3;

  public static final int progress = 4;

  public static final int type = 5;
}
