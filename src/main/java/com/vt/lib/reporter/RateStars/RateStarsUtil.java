/*
 * Decides when to show a rate-this-app dialog and reports each dialog event. State lives in a
 * private SharedPreferences file: a first-open timestamp, a prompt status (0 none, 1 prompted
 * once, 2 rated or finished), and a flag for the one-time prompt after export. openAfterLater and
 * openAfterExport read that state and call showRateDialog, and the dialog's buttons save the
 * status and send "Click5stars" events through ReportManager.
 */
package com.vt.lib.reporter.RateStars;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.vt.lib.reporter.R;
import com.vt.lib.reporter.ReportManager;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RateStarsUtil {

    public static int STATUS_NONE = 0;
    public static int STATUS_RATED = 2;
    public static String NAME_RATE_SP = "RATE_SP_NAME";
    public static String NAME_RATE_FIRST_OPEN = "NAME_RATE_FIRST_OPEN";
    public static String NAME_RATE_STATUS = "NAME_RATE_STATUS";
    public static String NAME_OPEN_AFTER_EXPORT = "NAME_OPEN_AFTER_EXPORT";

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    public static long spaceDay = 24 * 60 * 60 * 1000;

    public static void reportRateClick(String action, String source) {
        reportRateStarsEvent(action, source);
    }

    /**
     * Returns the signed count of day-of-month changes while stepping a clone of early toward
     * late. Equal instants give 0, and a reversed pair gives a negative count.
     */
    public static int daysBetween(Calendar early, Calendar late) {
        int direction;
        if (early.before(late)) {
            direction = 1;
        } else {
            direction = -1;
        }
        // field picks the step size: 4 milliseconds, 3 seconds, 2 minutes, 1 hours, and 0 or below
        // days. It drops one level when a step matches late's value for that unit on the same day,
        // so later steps are larger.
        int field = 4;
        boolean before = early.before(late);
        Calendar itr = (Calendar) early.clone();
        int daysBetween = 0;
        while ((before && itr.before(late)) || (!before && late.before(itr))) {
            int fieldCode;
            switch (field) {
                case 4:
                    fieldCode = Calendar.MILLISECOND;
                    break;
                case 3:
                    fieldCode = Calendar.SECOND;
                    break;
                case 2:
                    fieldCode = Calendar.MINUTE;
                    break;
                case 1:
                    fieldCode = Calendar.HOUR_OF_DAY;
                    break;
                default:
                case 0:
                    fieldCode = Calendar.DAY_OF_MONTH;
                    break;
            }
            int day = itr.get(Calendar.DAY_OF_MONTH);
            itr.add(fieldCode, 1 * direction);
            if (itr.get(Calendar.DAY_OF_MONTH) == day) {
                if (itr.get(fieldCode) == late.get(fieldCode)) {
                    field--;
                }
            }
            // Each step that changes the day of month adds one day in the walk's direction.
            if (itr.get(Calendar.DAY_OF_MONTH) != day) {
                daysBetween += direction;
            }
        }
        return daysBetween;
    }

    public static long getFirstOpenTime(Context context) {
        // Mode 0 is MODE_PRIVATE. A missing value reads as 0, which openAfterLater treats as never
        // recorded.
        return context.getSharedPreferences(NAME_RATE_SP, 0).getLong(NAME_RATE_FIRST_OPEN, STATUS_NONE);
    }

    public static boolean getOpenAfterExport(Context context) {
        return context.getSharedPreferences(NAME_RATE_SP, 0).getBoolean(NAME_OPEN_AFTER_EXPORT, false);
    }

    public static long getOpenStatus(Context context) {
        return context.getSharedPreferences(NAME_RATE_SP, 0).getLong(NAME_RATE_STATUS, STATUS_NONE);
    }


    /**
     * Shows the dialog with source "Createvideo" only until the flag is saved, and never once the
     * status is STATUS_RATED. Returns true only when the dialog was shown.
     */
    public static boolean openAfterExport(Context mContext) {
        boolean openAfterExport = getOpenAfterExport(mContext);
        if (!openAfterExport) {
            long rateStatus = getOpenStatus(mContext);
            if (rateStatus != STATUS_RATED) {
                showRateDialog(mContext, "Createvideo");
                saveOpenAfterExport(mContext);
                return true;
            }
        }
        return false;
    }

    /**
     * The first call with nothing stored only records now. A call more than 24 hours later sets
     * status 1, restarts the clock and prompts. A call more than 48 hours after that prompts
     * again. Example: with the first open at 0 ms, a call at 90,000,000 ms prompts, and the next
     * prompt needs a time past 262,800,000 ms.
     */
    public static void openAfterLater(Context mContext) {
        long rateStatus = getOpenStatus(mContext);
        if (rateStatus != STATUS_RATED) {
            long now = System.currentTimeMillis();
            long firstOpenTime = getFirstOpenTime(mContext);
            if (rateStatus == STATUS_NONE && firstOpenTime == STATUS_NONE) {
                saveFirstOpenTime(mContext, now);
            } else {
                if (rateStatus == STATUS_NONE) {
                    if (now - firstOpenTime > spaceDay) {
                        saveStatus(mContext, 1);
                        saveFirstOpenTime(mContext, now);
                        showRateDialog(mContext, "above24h");
                    }
                } else if (rateStatus == 1) {
                    if (now - firstOpenTime > 2 * spaceDay) {
                        // Status 2 equals STATUS_RATED, so the outer check blocks all prompts
                        // after this one.
                        saveStatus(mContext, 2);
                        showRateDialog(mContext, "above24h");
                    }
                }
            }
        }
    }

    /**
     * Sends {action, source} as "Click5stars". A JSONException only prints its stack trace, and
     * the event is dropped.
     */
    private static void reportRateStarsEvent(String action, String source) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("source", source);
            ReportManager.getInstance().reportAllPlatform("Click5stars", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveFirstOpenTime(Context context, long firstOpenTime) {
        context.getSharedPreferences(NAME_RATE_SP, 0).edit().putLong(NAME_RATE_FIRST_OPEN, firstOpenTime).commit();
    }

    public static void saveOpenAfterExport(Context context) {
        context.getSharedPreferences(NAME_RATE_SP, 0).edit().putBoolean(NAME_OPEN_AFTER_EXPORT, true).commit();
    }

    public static void saveStatus(Context context, long status) {
        context.getSharedPreferences(NAME_RATE_SP, 0).edit().putLong(NAME_RATE_STATUS, status).commit();
    }

    /**
     * Shows the custom layout in a dialog on a transparent window that touches outside cannot
     * cancel. The Later button only dismisses the dialog and reports. Confirm opens this package's
     * store page, saves STATUS_RATED and reports. A "show" event follows display.
     */
    public static void showRateDialog(Context context, final String source) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_draft_rate, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        view.findViewById(R.id.del_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reportRateClick("Later", source);
            }
        });
        view.findViewById(R.id.del_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openGooglePlay(context, context.getPackageName());
                dialog.dismiss();
                RateStarsUtil.saveStatus(context, RateStarsUtil.STATUS_RATED);
                reportRateClick("RateStars", source);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        reportRateStarsEvent("show", source);
    }
}
