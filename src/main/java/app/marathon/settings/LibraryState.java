package app.marathon.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LibraryState
{
  public String defaultLanguageValue;
  public boolean enabled;
  
  /**
   * Both fields start at Java defaults: defaultLanguageValue is null and enabled is false.
   */
  public LibraryState(DefaultConstructorMarker defaults) {}
}
