package com.zenrimex.cloud.duo.helper

import com.zenrimex.cloud.JCCallItem

/**
 * Event of the call SDK, posted on the EventBus by JCDuo (and TimeOut by the ring timer and the
 * push receiver); subscribers tell the events apart by the class of [event].
 */
class JCDuoEvent(val event: Event) {

    sealed class Event

    class CallAdd(val callItem: JCCallItem?) : Event()

    class CallUpdate(val callItem: JCCallItem?, val changeParam: JCCallItem.ChangeParam?) : Event()

    class CallRemove(val callItem: JCCallItem?, val reasonCode: Int, val description: String?) : Event()

    class CallMissed(val callItem: JCCallItem?) : Event()

    class Login(val isSuccess: Boolean, val reasonCode: Int) : Event()

    class Logout(val reasonCode: Int) : Event()

    class NetChange(val newNetType: Int, val oldNetType: Int) : Event()

    class QueryServerUidResult(val operationId: Int, val success: Boolean, val result: MutableMap<String, String>?) : Event()

    class TimeOut(val reason: Int) : Event()
}
