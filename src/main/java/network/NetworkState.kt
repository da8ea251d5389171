package network

/** The connection state the network receiver hands to its listeners. */
enum class NetworkState { UNKNOWN, UNAVAILABLE, AVAILABLE, CELLULAR }
