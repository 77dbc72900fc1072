/*
 * Gives each binding variable name a fixed integer id, so binding code can address a variable by
 * number. Each value must stay unique among the names listed here.
 */
package binding;

/**
 * The app's binding variable ids (merged from every module, as the hmas mapper's InnerBrLookup
 * lists them): 0 is "_all", the others in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int guidePage = 1;

  public static final int homeFragmentViewModel = 2;

  public static final int homeViewModel = 3;

  public static final int imageUrl = 4;

  public static final int newVersion = 5;

  public static final int pagName = 6;

  public static final int scanRecordsViewModel = 7;

  public static final int skipText = 8;
}
