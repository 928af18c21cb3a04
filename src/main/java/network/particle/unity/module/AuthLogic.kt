/*
 * Looks up the logged-in user on an IO coroutine and passes their security account to Unity as a
 * JSON-encoded UnityCallBack, or a failure callback when no user is returned.
 */
package network.particle.unity.module

import com.blankj.utilcode.util.GsonUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.service.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.particle.unity.JavaCallUnityChannel
import network.particle.unity.model.UnityCallBack

object AuthLogic {
    fun getSecurityAccount() {
        // The call returns at once, so Unity gets its answer only through
        // getSecurityAccountCallBack.
        CoroutineScope(Dispatchers.IO).launch {
            val userInfo: UserInfo? = with(ParticleNetworkAuth) { ParticleNetwork.isLoginAsync() }
            userInfo?.let {
                val unityCallBack = UnityCallBack.success(userInfo.securityAccount)
                val value = GsonUtils.toJson(unityCallBack)
                JavaCallUnityChannel.getInstance().getSecurityAccountCallBack(value)
            } ?: let {
                val unityCallBack: UnityCallBack<String> = UnityCallBack.failed("failed")
                val value = GsonUtils.toJson(unityCallBack)
                JavaCallUnityChannel.getInstance().getSecurityAccountCallBack(value)
            }
        }
    }
}
