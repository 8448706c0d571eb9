package com.vt.lib.adcenter

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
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
import helpers.StringHelper
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.FunctionImpl
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

// Decompiled library bodies (Compose unit conversion, kotlin FunctionImpl arity, Compose key
// codes, material's executor close, a kotlinx.serialization encoder check) that stood in
// AdLogHelper; no own code calls them. Kept here, out of the build (see README).
object AdLogHelperLibraryParts {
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
     * Checks if element should be encoded
     */
    @JvmStatic
    fun shouldEncodeElement(encoder: CompositeEncoder, encoderName: String?, descriptor: SerialDescriptor, descriptorName: String?, element: SerialDescriptor): Boolean {
        // Only element is used. The other arguments are ignored.
        return encoder.q(element)
    }
}
