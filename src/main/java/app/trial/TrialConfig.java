/*
 * Static settings for the trial check. TrialGuard.checkUses compares the stored use count with
 * maxUses, while expiredMessage and emptyText are copied into TrialGuard once, when that class
 * initializes, so later reassignments here do not reach those copies.
 */
package app.trial;

public class TrialConfig {
  /**
   * 试用次数（多少次）.
   */
  public static int maxUses = 1;
  public static String storeName;
  /**
   * 过期提示
   */
  public static String expiredMessage = "This trial application has expired. Please download the full version";
  public static String recordHint;
  public static String storeOwner = null;
  public static String emptyText = "";
  public static long lastCheckTime = -1;
  public static String tag = null;
  public static String scratch = null;
  public static int useCount = -1;
  public static int flagIndex = -1;
  public static String storeVersion = null;
  public static String extraHint = null;
  public static String noteText;
  public static String hintText;
  public static String extraText;
}
