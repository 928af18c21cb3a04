/*
 * Hands the bridges' answers to the Unity scene: each *CallBack sends its JSON payload to the one
 * GameObject below with UnityPlayer.UnitySendMessage, under the callback's own name as the method.
 */
package network.particle.unity

import com.blankj.utilcode.util.GsonUtils
import com.unity3d.player.UnityPlayer
import network.particle.unity.model.UnityCallBack

class JavaCallUnityChannel private constructor() {

    fun getSecurityAccountCallBack(json: String) {
        send("getSecurityAccountCallBack", json)
    }

    fun isDeployCallBack(json: String) {
        send("isDeployCallBack", json)
    }

    fun rpcGetFeeQuotesCallBack(json: String) {
        send("rpcGetFeeQuotesCallBack", json)
    }

    fun adapterBatchSendTransactionsCallBack(callBack: UnityCallBack<*>) {
        send("adapterBatchSendTransactionsCallBack", GsonUtils.toJson(callBack))
    }

    private fun send(method: String, json: String) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, json)
    }

    companion object {
        // The scene's GameObject whose script receives every callback.
        const val GAME_OBJECT = "NativeBridge"

        private val instance = JavaCallUnityChannel()

        @JvmStatic
        fun getInstance(): JavaCallUnityChannel = instance
    }
}
