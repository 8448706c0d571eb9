package com.vt.lib.adcenter

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.FontScaling
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.vt.lib.adcenter.reporter.ReporterController
import com.vt.lib.adcenter.utils.LogUtils
import helpers.StringHelper
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.FunctionImpl
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

object AdLogHelper {
    @JvmStatic
    fun toPxRounded(dp: Float, density: Density): Int {
        // Both infinities map to Int.MAX_VALUE. Finite values round to nearest, e.g. 10 dp at
        // density 2.5 gives 25.
        val result = density.o0(dp)
        return if (result.isInfinite()) Int.Companion.MAX_VALUE else Math.round(result)
    }

    @JvmStatic
    fun FontScaling.spToPx(sp: Long): Float {
        // Any unit other than Sp fails this check with IllegalStateException.
        check(TextUnitType.a(TextUnit.b(sp), 4294967296L)) { "Only Sp can convert to Px" }
        val fontScale = this.m0()
        // Only use non-linear conversion if valid
        if (fontScale >= 1.03f) {
            val safeNonLinearFactor = FontScaleConverterFactory.a(fontScale)
            // The factory returns null when it has no non-linear converter for this scale. The
            // code then falls through to the linear multiply.
            if (safeNonLinearFactor != null) {
                // Converts with the non-linear font scale converter
                return safeNonLinearFactor.b(TextUnit.c(sp))
            }
        }

        // Uses default font scaling factor found in FontScale
        return TextUnit.c(sp) * fontScale
    }

    @JvmStatic
    fun sizeToDpSize(size: Long, density: Density): Long {
        // 9205357640488583168L is the packed "unspecified" size
        if (size == 9205357640488583168L) {
            return 9205357640488583168L
        }
        // Width and height are unpacked from the Long and converted separately, then packed back
        // into one Long.
        val width = density.k0(Size.d(size))
        val height = density.k0(Size.b(size))
        return DpKt.b(width, height)
    }

    @JvmStatic
    fun spToPxFloat(sp: Long, density: Density): Float {
        check(TextUnitType.a(TextUnit.b(sp), 4294967296L)) { "Only Sp can convert to Px" }
        // Two steps: x turns sp into dp, then o0 turns dp into px, so both font scale and density
        // apply.
        return density.o0(density.x(sp))
    }

    @JvmStatic
    fun dpSizeToPxSize(dpSize: Long, density: Density): Long {
        // The unspecified marker is passed through unchanged rather than unpacked and scaled as
        // numbers.
        if (dpSize == 9205357640488583168L) {
            return 9205357640488583168L
        }
        val width = density.o0(DpSize.b(dpSize))
        val height = density.o0(DpSize.a(dpSize))
        return SizeKt.a(width, height)
    }

    @JvmStatic
    fun FontScaling.pxToSp(px: Float): Long {
        // A fontScale of 0 makes the division below yield an infinite or NaN size.
        val fontScale = this.m0()
        // Only use non-linear conversion if valid
        if (fontScale >= 1.03f) {
            val safeNonLinearFactor = FontScaleConverterFactory.a(fontScale)
            // Without a non-linear converter, px is divided by the scale, e.g. 28 at scale 2.0
            // gives 14 sp.
            return TextUnitKt.d(
                4294967296L,
                if (safeNonLinearFactor != null) safeNonLinearFactor.a(px) else px / fontScale
            )
        }

        // Uses default font scaling factor found in FontScale
        return TextUnitKt.d(4294967296L, px / fontScale)
    }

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
     * Throws IllegalStateException if function arity doesn't match
     *
     * @param impl Function implementation
     * @param expected Expected arity
     * @return A new UnsupportedOperationException when the arity matches
     */
    @JvmStatic
    fun arityError(impl: FunctionImpl, expected: Int): UnsupportedOperationException {
        // On matching arity the exception is returned, not thrown, so the caller decides whether
        // to throw it.
        if (impl.arity != expected) {
            throw IllegalStateException(StringHelper.builderWithInt(expected, "Wrong function arity, expected: ", ", actual: ").append(impl.arity).toString())
        }
        return UnsupportedOperationException()
    }

    /**
     * Throws NPE for null checks
     */
    @JvmStatic
    fun throwNull() {
        throw NullPointerException()
    }

    /**
     * Creates keys from native key codes, discarding the results
     *
     * @param k1 Key code 1
     * @param k2 Key code 2 
     * @param k3 Key code 3
     * @param k4 Key code 4
     * @param k5 Key code 5
     */
    @JvmStatic
    fun checkKeys(k1: Int, k2: Int, k3: Int, k4: Int, k5: Int) {
        Key_androidKt.a(k1)
        Key_androidKt.a(k2)
        Key_androidKt.a(k3)
        Key_androidKt.a(k4)
        Key_androidKt.a(k5)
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
     * Closes or releases the given resource
     */
    @JvmStatic
    fun closeResource(resource: AutoCloseable) {
        if (resource is AutoCloseable) {
            resource.close()
        } else if (resource is ExecutorService) {
            com.google.android.material.datepicker.a.y(resource)
        } else if (resource is TypedArray) {
            resource.recycle()
        } else if (resource is MediaMetadataRetriever) {
            resource.release()
        } else if (resource is MediaDrm) {
            resource.release()
        } else if (resource is DrmManagerClient) {
            resource.release()
        } else if (resource is ContentProviderClient) {
            resource.release()
        } else {
            throw IllegalArgumentException()
        }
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

    /**
     * Checks if element should be encoded
     */
    @JvmStatic
    fun shouldEncodeElement(encoder: CompositeEncoder, encoderName: String?, descriptor: SerialDescriptor, descriptorName: String?, element: SerialDescriptor): Boolean {
        // Only element is used. The other arguments are ignored.
        return encoder.q(element)
    }
}
