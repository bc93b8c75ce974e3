// Stand-in for cn.smssdk.EventHandler of the SMS verification SDK (not served): the callback SMSSDK
// reports each request's outcome to.
package cn.smssdk;

public class EventHandler {
    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: on error a Throwable. */
    public void afterEvent(int event, int result, Object data) {
    }
}
