/*
 * Stand-in for the infosec SDK's SSL_PROTOCOL (vendor code, not served): international (GJ) or GM
 * (national SM2/SM3/SM4) TLS.
 */
package cn.com.brivotia.mobile;

public enum SSL_PROTOCOL {
    GJ, GM
}
