package com.vt.lib.adcenter

import android.util.Log
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.vt.lib.adcenter.reporter.ReporterController
import com.vt.lib.adcenter.utils.LogUtils

object AdLogHelper {
    /**
     * Concatenates multiple strings into a single string
     *
     * @param s1 First string
     * @param s2 Second string 
     * @param s3 Third string
     * @param s4 Fourth string
     * @return Concatenated string
     */
    @JvmStatic
    fun concat4(s1: String, s2: String, s3: String, s4: String): String {
        val sb = StringBuilder(s1)
        sb.append(s2)
        sb.append(s3)
        sb.append(s4)
        return sb.toString()
    }

    /**
     * Builds a string of the given argument followed by the builder's content
     *
     * @param recipe The StringBuilder whose content is appended
     * @param arg The leading string
     * @return The resulting concatenated string
     */
    @JvmStatic
    fun concatBuilder(recipe: StringBuilder, arg: String): String {
        val sb = StringBuilder(arg)
        // The cast selects append(Object), which appends recipe.toString(). The arg comes first,
        // and recipe itself is left unchanged.
        sb.append(recipe as Any)
        return sb.toString()
    }

    /**
     * Throws NPE for null checks
     */
    @JvmStatic
    fun throwNull() {
        throw NullPointerException()
    }

    /**
     * Logs an integer value
     */
    @JvmStatic
    fun logInt(value: Int, tag: String, prefix: String) {
        // prefix is the log tag. tag is the message text before the value, e.g. "count=" and 3 log
        // "count=3".
        Log.d(prefix, tag + value)
    }

    /**
     * Reports an ad load failure with the MaxError code
     */
    @JvmStatic
    fun logMaxError(error: MaxError, reporter: ReporterController, p1: String?, p2: String?, p3: String?) {
        // The error code goes in as the third argument, as a decimal string. The p values keep
        // their positions around it.
        reporter.adLoadFailed(p1, p2, error.code.toString(), p3)
    }

    /**
     * Reports an ad load failure with the LoadAdError code
     */
    @JvmStatic
    fun logLoadError(error: LoadAdError, reporter: ReporterController, p1: String?, p2: String?, p3: String?) {
        reporter.adLoadFailed(p1, p2, error.code.toString(), p3)
    }

    /**
     * Logs exceptions
     */
    @JvmStatic
    fun logException(e: Exception, log: StringBuilder) {
        // The message is appended to the caller's builder, which keeps it afterwards. A null
        // message appends "null".
        log.append(e.localizedMessage)
        LogUtils.log(log.toString())
        e.printStackTrace()
    }

    /**
     * Logs RewardedAd info
     */
    @JvmStatic
    fun logRewardedAd(msg: String, ad: RewardedAd, tag: String) {
        Log.i(tag, msg + ad)
    }

    /**
     * Appends and logs a string
     */
    @JvmStatic
    fun logAppend(log: StringBuilder, value: String) {
        // The caller's builder is mutated, so repeated calls on one builder log growing text.
        log.append(value)
        LogUtils.log(log.toString())
    }

    /**
     * Appends and logs a boolean
     */
    @JvmStatic
    fun logAppendBool(log: StringBuilder, value: Boolean) {
        log.append(value)
        LogUtils.log(log.toString())
    }

    /**
     * Appends and logs a boolean with tag
     */
    @JvmStatic
    fun logAppendBoolWithTag(log: StringBuilder, value: Boolean, tag: String) {
        log.append(value)
        Log.i(tag, log.toString())
    }
}
