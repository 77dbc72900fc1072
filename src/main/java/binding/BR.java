package binding;

/**
 * Ids of the data-binding variables of the app's layouts (written by the data-binding build step in
 * a Gradle build); 0 stands for every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int homeFragmentViewModel = 1;

  public static final int homeViewModel = 2;

  public static final int scanRecordsViewModel = 3;
}
