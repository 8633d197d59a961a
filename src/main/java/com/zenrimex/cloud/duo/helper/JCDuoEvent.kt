package com.zenrimex.cloud.duo.helper

import com.zenrimex.cloud.JCCallItem

/**
 * Event of the call SDK, posted on the EventBus by JCDuo (and TimeOut by the ring timer and the
 * push receiver); subscribers tell the events apart by the class of [event].
 */
class JCDuoEvent(val event: Any) {

    class CallAdd(val callItem: JCCallItem?)

    class CallUpdate(val callItem: JCCallItem?, val changeParam: JCCallItem.ChangeParam?)

    class CallRemove(val callItem: JCCallItem?, val reasonCode: Int, val description: String?)

    class CallMissed(val callItem: JCCallItem?)

    class Login(val isSuccess: Boolean, val reasonCode: Int)

    class Logout(val reasonCode: Int)

    class NetChange(val newNetType: Int, val oldNetType: Int)

    class QueryServerUidResult(val operationId: Int, val success: Boolean, val result: MutableMap<String, String>?)

    class TimeOut(val reason: Int)
}
