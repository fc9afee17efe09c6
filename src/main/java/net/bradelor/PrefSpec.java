package net.bradelor;

/**
 * Describes one preference: its key's string resource, its value type and its default.
 */
public class PrefSpec
{
  // Types used to determine what kind of Preference Object we need to save
  public static final int T_BOOL = 1;
  public static final int T_FLOAT = 2;
  public static final int T_INT = 3;
  public static final int T_LONG = 4;
  public static final int T_STRING = 5;

  int stringResId;
  int type;
  /**
   * The default for bool (nonzero means true), float, int and long types.
   */
  double defaultDouble;
  String defaultString;

  public PrefSpec(int stringResId, int type, double defaultDouble)
  {
    this(stringResId, type);
    this.defaultDouble = defaultDouble;
  }

  public PrefSpec(int stringResId, int type)
  {
    this.stringResId = stringResId;
    this.type = type;

    defaultDouble = 0;
    // Without an explicit default, numbers and booleans default to 0/false and strings to "".
    defaultString = "";
  }
}
