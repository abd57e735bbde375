package app.marathon.settings;

import o.p.c.f_2;

public final class LibraryState
{
  public String label;
  public boolean enabled;
  
  /**
   * Both fields start at Java defaults: label is null and enabled is false.
   */
  public LibraryState(f_2 defaults) {}
}
