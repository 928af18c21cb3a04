/*
 * The JSON answer a bridge sends to Unity: status 1 for success or 0 for failure, and the data
 * (a result, or what went wrong).
 */
package network.particle.unity.model

data class UnityCallBack<T>(
    val status: Int,
    val data: T
) {
    companion object {
        @JvmStatic
        fun <T> success(data: T): UnityCallBack<T> = UnityCallBack(1, data)

        @JvmStatic
        fun <T> failed(data: T): UnityCallBack<T> = UnityCallBack(0, data)
    }
}
