/*
 * Holds one mutable set of marathon library settings, seven strings and one flag, and gives it
 * value semantics. The masked constructor decides field by field whether to keep an argument or
 * use the default. The no-argument constructor runs it with every bit set, so all strings start
 * null and the flag starts false. equals, hashCode and toString walk the same eight fields in
 * declaration order, so a new field must be added to all three and given the next mask bit, 0x100.
 * Because the fields are public and mutable, changing one after the object is used as a hash key
 * changes its hashCode.
 */
package app.marathon.settings;

import kotlin.jvm.internal.Intrinsics;

public final class MarathonProductLibrarySettings
{
  public String baseUrlTracking;
  public String baseUrlNonTracking;
  public String pushBaseUrl;
  public String projectId;
  public String raceTime;
  public String marathonName;
  public String baseUrlTellaTra;
  public boolean isRunnerSpectatorPopUpAvailable;
  
  // Each set bit in defaultsMask replaces the matching argument with its default value.
  public MarathonProductLibrarySettings(String baseUrlTracking, String baseUrlNonTracking, String pushBaseUrl, String projectId, String raceTime, String marathonName, String baseUrlTellaTra, boolean isRunnerSpectatorPopUpAvailable, int defaultsMask)
  {
    // Bits follow parameter order, from 0x1 for baseUrlTracking up to 0x80 for the flag. For
    // example, defaultsMask = 0x5 defaults baseUrlTracking and pushBaseUrl and keeps the other arguments.
    this.baseUrlTracking = ((defaultsMask & 0x1) != 0 ? null : baseUrlTracking);
    this.baseUrlNonTracking = ((defaultsMask & 0x2) != 0 ? null : baseUrlNonTracking);
    this.pushBaseUrl = ((defaultsMask & 0x4) != 0 ? null : pushBaseUrl);
    this.projectId = ((defaultsMask & 0x8) != 0 ? null : projectId);
    this.raceTime = ((defaultsMask & 0x10) != 0 ? null : raceTime);
    this.marathonName = ((defaultsMask & 0x20) != 0 ? null : marathonName);
    this.baseUrlTellaTra = ((defaultsMask & 0x40) != 0 ? null : baseUrlTellaTra);
    this.isRunnerSpectatorPopUpAvailable = ((defaultsMask & 0x80) != 0 ? false : isRunnerSpectatorPopUpAvailable);
  }
  
  public MarathonProductLibrarySettings() {
    // 255 is 0xFF, which sets all eight bits from 0x1 through 0x80, so the arguments passed here
    // are never read and every field takes its default.
    this(null, null, null, null, null, null, null, false, 255);
  }
  
  /**
   * The class is final, so instanceof accepts only this exact type. Intrinsics.areEqual counts two
   * nulls as equal, and the first field that differs returns false.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof MarathonProductLibrarySettings))
      return false;
    MarathonProductLibrarySettings it = (MarathonProductLibrarySettings)o;
    if (!Intrinsics.areEqual(this.baseUrlTracking, it.baseUrlTracking))
      return false;
    if (!Intrinsics.areEqual(this.baseUrlNonTracking, it.baseUrlNonTracking))
      return false;
    if (!Intrinsics.areEqual(this.pushBaseUrl, it.pushBaseUrl))
      return false;
    if (!Intrinsics.areEqual(this.projectId, it.projectId))
      return false;
    if (!Intrinsics.areEqual(this.raceTime, it.raceTime))
      return false;
    if (!Intrinsics.areEqual(this.marathonName, it.marathonName))
      return false;
    if (!Intrinsics.areEqual(this.baseUrlTellaTra, it.baseUrlTellaTra))
      return false;
    if (this.isRunnerSpectatorPopUpAvailable != it.isRunnerSpectatorPopUpAvailable)
      return false;
    return true;
  }
  
  public int hashCode() {
    // Folds the fields with the multiplier 31, counting a null string as 0 and the flag as 1 or 0.
    // A default instance hashes to 0, and one with only the flag true hashes to 0*31+1 = 1.
    int result = this.baseUrlTracking != null ? this.baseUrlTracking.hashCode() : 0;
    result = result * 31 + (this.baseUrlNonTracking != null ? this.baseUrlNonTracking.hashCode() : 0);
    result = result * 31 + (this.pushBaseUrl != null ? this.pushBaseUrl.hashCode() : 0);
    result = result * 31 + (this.projectId != null ? this.projectId.hashCode() : 0);
    result = result * 31 + (this.raceTime != null ? this.raceTime.hashCode() : 0);
    result = result * 31 + (this.marathonName != null ? this.marathonName.hashCode() : 0);
    result = result * 31 + (this.baseUrlTellaTra != null ? this.baseUrlTellaTra.hashCode() : 0);
    result = result * 31 + (isRunnerSpectatorPopUpAvailable ? 1 : 0);
    return result;
  }
  
  public String toString() {
    // Null fields print as the text null, so a default instance ends with marathonName=null,
    // baseUrlTellaTra=null, isRunnerSpectatorPopUpAvailable=false).
    StringBuilder sb = new StringBuilder();
    sb.append("MarathonProductLibrarySettings(baseUrlTracking=");
    sb.append(this.baseUrlTracking);
    sb.append(", baseUrlNonTracking=");
    sb.append(this.baseUrlNonTracking);
    sb.append(", pushBaseUrl=");
    sb.append(this.pushBaseUrl);
    sb.append(", projectId=");
    sb.append(this.projectId);
    sb.append(", raceTime=");
    sb.append(this.raceTime);
    sb.append(", marathonName=");
    sb.append(this.marathonName);
    sb.append(", baseUrlTellaTra=");
    sb.append(this.baseUrlTellaTra);
    sb.append(", isRunnerSpectatorPopUpAvailable=");
    sb.append(this.isRunnerSpectatorPopUpAvailable);
    sb.append(")");
    return sb.toString();
  }
}
