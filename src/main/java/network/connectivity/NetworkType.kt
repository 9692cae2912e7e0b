package network.connectivity

/** The transport of the active network; [NONE] when there is no network. */
enum class NetworkType {
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER,
    NONE
}
