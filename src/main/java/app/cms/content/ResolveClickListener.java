/*
 * Dialog click handler that uses the tapped position to pick a resolved app and asks the owning
 * fragment to launch email with it.
 */
package app.cms.content;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ResolveClickListener implements DialogInterface.OnClickListener {
  public final CmsContentFragment owner;
  public final Context context;
  public final List resolveInfos;
  public final String key;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // which is used directly as the list index, so the list order must match the dialog items;
    // each element is cast to ResolveInfo.
    this.owner.startEmailApp(this.context, (ResolveInfo) this.resolveInfos.get(which), this.key);
  }

  public ResolveClickListener(CmsContentFragment owner, Context context, List resolveInfos, String key) {
    this.owner = owner;
    this.context = context;
    this.resolveInfos = resolveInfos;
    this.key = key;
  }
}
