/*
 * Only the private scalar d is persisted; the public point is derived from it on every call, so
 * the pair stays the same across launches.
 */
package security

import android.content.Context
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import java.math.BigInteger
import java.security.SecureRandom

/** The local-auth SM2 key pair (curve sm2p256v1): made on first use, its private part kept in "local_auth". */
object KeyHelper {
    /**
     * Built once from the named curve's parameters and shared by generation and derivation.
     */
    private val domain = GMNamedCurves.getByName("sm2p256v1").let { ECDomainParameters(it.curve, it.g, it.n, it.h) }

    @JvmStatic
    fun getKeyInfo(context: Context): AsymmetricCipherKeyPair {
        val prefs = context.getSharedPreferences("local_auth", Context.MODE_PRIVATE)
        val saved = prefs.getString("sm2_private", null)
        // d is stored as hex, so "1f" reads back as 31.
        val d = if (saved != null) BigInteger(saved, 16) else {
            val generator = ECKeyPairGenerator()
            // SecureRandom supplies the scalar, and the generator keeps it within the curve order.
            generator.init(ECKeyGenerationParameters(domain, SecureRandom()))
            (generator.generateKeyPair().private as ECPrivateKeyParameters).d
                    .also { prefs.edit().putString("sm2_private", it.toString(16)).apply() }
        }
        // Q = d·G, normalized to affine coordinates, so its uncompressed encoding is 65 bytes (130
        // hex digits), as the test expects.
        return AsymmetricCipherKeyPair(ECPublicKeyParameters(domain.g.multiply(d).normalize(), domain),
                ECPrivateKeyParameters(d, domain))
    }
}
