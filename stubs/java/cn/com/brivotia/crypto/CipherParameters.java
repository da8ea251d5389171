/* Stand-in for BouncyCastle's CipherParameters marker under the infosec SDK's package name, as android.support.v4.media.StringHelper names it. */
package cn.com.brivotia.crypto;

public interface CipherParameters {
}
