/*
 * Handles clicks for a NewVersionDialog: type 0 only dismisses the dialog, and any other type
 * opens this app's Play Store listing and then dismisses it. The listing URL is built from the
 * running package name and tried in up to three ways in turn. A started flag stops the later ways
 * once one has launched, so at most one activity opens per click.
 */
package app.update;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import fakelocation.locationspoofer.ui.dialog.NewVersionDialog;

import java.util.Iterator;

public final class NewVersionClickListener implements View.OnClickListener {

    public final NewVersionDialog dialog;
    public final int type;

    public NewVersionClickListener(NewVersionDialog newVersionDialog, int i) {
        this.type = i;
        this.dialog = newVersionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                Context context = this.dialog.getContext();
                String packageName = this.dialog.getContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                boolean started = false;
                // Try the app's own handler first, then the Play Store app, then a generic view intent.
                Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
                while (true) {
                    if (it.hasNext()) {
                        ResolveInfo next = it.next();
                        // A match means this app itself declares an activity for its own listing
                        // URL, and the intent is then aimed at that exact component.
                        if (next.activityInfo.applicationInfo.packageName.equals(packageName)) {
                            ActivityInfo activityInfo = next.activityInfo;
                            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                            // With NEW_TASK, RESET_TASK_IF_NEEDED resets the target's task if an
                            // existing one is brought forward.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(componentName);
                            context.startActivity(intent);
                            started = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!started) {
                    // The same listing intent is queried again, since the first pass changed it only
                    // on a match.
                    Iterator<ResolveInfo> it2 = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            // The Play Store app is recognised by its package name
                            // com.android.vending; a new intent pinned to that package is launched
                            // instead of the queried one.
                            if (it2.next().activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                intent2.setPackage("com.android.vending");
                                context.startActivity(intent2);
                                started = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Reached when neither pass matched, for example on a device without the Play
                    // Store, so the URL goes to whatever handles it; if nothing does,
                    // startActivity throws ActivityNotFoundException and the dismiss below is
                    // skipped.
                    if (!started) {
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                    }
                }
                // Runs after whichever launch succeeded, so the dialog closes only once the
                // listing has been opened.
                this.dialog.dismiss();
                return;
        }
    }
}
