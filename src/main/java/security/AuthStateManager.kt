/*
 * Holds the key-store handle and cipher factory that callers pair with the alias, and regenerates
 * the key after a passed prompt.
 */
package security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

/**
 * Local-auth state in the Android key store: the AES key "keyStoreAlias" stands for the biometrics enrolled
 * when a prompt last passed. A new enrolment invalidates it, so initialising a cipher with it throws
 * KeyPermanentlyInvalidatedException (getBiometricStatus: BiometryChanged).
 */
class AuthStateManager private constructor() {
    /**
     * Not loaded here; callers must call load before reading entries.
     */
    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    fun createCipher(): Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

    /** false: a prompt has passed, so the key is made anew for the biometrics enrolled now. */
    fun setAuthenticating(context: Context, authenticating: Boolean) {
        // true does nothing, so only the end of an authentication replaces the key.
        if (authenticating) return
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // Generating under the same alias replaces the earlier key, resetting the enrolment it is
        // bound to.
        generator.init(KeyGenParameterSpec.Builder("keyStoreAlias",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build())
        // The key needs user authentication, so a cipher using it works only after a prompt
        // passes.
        generator.generateKey()
    }

    companion object {
        /**
         * Created on the first getInstance; lazy's default mode makes creation thread-safe.
         */
        private val manager by lazy { AuthStateManager() }

        @JvmStatic
        fun getInstance(): AuthStateManager = manager
    }
}
