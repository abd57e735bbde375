/*
 * Decides whether the app may run by combining two checks: the SHA-256 of a signing certificate
 * must equal a value held in string resources, and the environment must pass a debugger and
 * emulator test. That second test is waived for builds signed with the standard Android debug
 * certificate. Only check is public; it evaluates the signature test first and runs the
 * environment test only when that passes.
 */
package com.brimeria.marathon2014.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Debug
import android.util.Base64
import com.tcs.nychalf2014.R
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import javax.security.auth.x500.X500Principal

object TamperCheck {

    /**
     * Hashes each signer's encoded bytes with SHA-256 and Base64-encodes the digest without line
     * breaks. It returns true on the first signer that equals the resource value; any exception,
     * including a missing resource, yields false.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private fun checkAppSignature(context: Context): Boolean {
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            )
            for (signature: Signature in packageInfo.signatures) {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(signature.toByteArray())
                val currentSignature =
                    Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP)
                // Compare the current signature with the one stored in the string resources
                if (context.resources.getString(R.string.SIGNATURE) == currentSignature) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Order matters: a debug-keystore signature returns true even with a debugger attached or on
     * an emulator. Otherwise an attached debugger denies, and only then is the emulator test
     * consulted.
     */
    private fun allowAppToOpen(context: Context): Boolean {
        val isBeingDebugged = Debug.isDebuggerConnected()
        return if (isDebugBuild(context)) {
            true
        } else if (isBeingDebugged) {
            false
        } else !isRunningOnEmulator()
    }

    private fun isDebugBuild(context: Context): Boolean {
        return isSignedWithDebugKeystore(context)
    }


    private fun isRunningOnEmulator(): Boolean {
        // The fields are joined without separators and lowercased with Locale.ROOT, so the
        // substring tests do not depend on the device locale; a hit in any one field marks the
        // device as an emulator.
        val buildInfo = (Build.FINGERPRINT + Build.DEVICE + Build.MODEL + Build.BRAND + Build.PRODUCT
                + Build.MANUFACTURER + Build.HARDWARE).lowercase(Locale.ROOT)
        return buildInfo.contains("generic")
                || buildInfo.contains("unknown")
                || buildInfo.contains("emulator")
                || buildInfo.contains("sdk")
                || buildInfo.contains("genymotion")
                || buildInfo.contains("x86")
                || buildInfo.contains("goldfish")
                || buildInfo.contains("test-keys")
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun isSignedWithDebugKeystore(context: Context): Boolean {
        val debugDN = X500Principal("CN=Android Debug,O=Android,C=US")
        var certificate: X509Certificate
        try {
            val pInfo = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pInfo.signatures
            val certFactory = CertificateFactory
                .getInstance("X.509")
            for (signature: Signature in signatures) {
                val `in` = ByteArrayInputStream(signature.toByteArray())
                certificate = certFactory.generateCertificate(`in`) as X509Certificate
                // X500Principal equality compares distinguished names in canonical form, so
                // spacing or attribute-case differences in the certificate subject still match the
                // debug name.
                if (certificate.subjectX500Principal == debugDN) {
                    return true
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
        return false
    }

    fun check(context: Context): Boolean {
        // && short-circuits, so the debugger and emulator tests never run when the signature does
        // not match.
        return checkAppSignature(context) && allowAppToOpen(context)

    }
}
