/*
 * Extends InCallService with public wrappers for explicit call transfer, sorted incoming-call
 * lists and conference invites. Most wrappers pass their arguments to a package-private method
 * that looks up the matching InCallService method by name through reflection and invokes it on
 * this service. The subId transfer overload instead goes straight to the TelephonyManagerEx
 * singleton. Two static checks report whether the one-argument or three-argument
 * explicitCallTransfer exists, so a caller can test before calling a wrapper. The hangup helpers
 * only walk a caller-supplied Call collection and disconnect or answer calls by state.
 */
package com.ralsalia.sdk.telecom;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;
import android.util.Log;

import com.ralsalia.sdk.telephony.TelephonyManagerEx;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

public abstract class InCallServiceEx extends InCallService {
    public void setSortedIncomingCallListWrapper(ArrayList<String> callIdSet) {
        setSortedIncomingCallListOtherPlatform(callIdSet);
    }

    public void explicitCallTransferWrapper(String callId) {
        explicitCallTransferOtherPlatform(callId);
    }

    /**
     * getMethod throws when no public explicitCallTransfer(String) is found on InCallService or
     * its supertypes. Both caught exceptions leave the local null, so the result is true only when
     * the lookup succeeds.
     */
    public static boolean isExplicitActionSupport() {
        Method explicitCallTransfer = null;
        try {
            explicitCallTransfer = InCallService.class.getMethod(
                    "explicitCallTransfer", String.class);
        } catch (NoSuchMethodException | SecurityException e) {

        }
        return explicitCallTransfer != null;
    }

    /**
     * Same lookup as isExplicitActionSupport but for the (String, String, int) signature, which
     * explicitCallTransferOtherPlatform(String, String, int) invokes.
     */
    public static boolean isBlindOrAssuredEctActionSuppor(){
        Method explicitCallTransfer = null;
        try {
            explicitCallTransfer = InCallService.class.getMethod(
                    "explicitCallTransfer", String.class, String.class, int.class);
        } catch (NoSuchMethodException | SecurityException e) {

        }
        return explicitCallTransfer != null;
    }

    /**
     * A missing method surfaces as NoSuchMethodException from getMethod rather than a null return.
     * That and any failure thrown by the invoked method are caught and printed, so the caller
     * never learns whether the list was applied.
     */
    void setSortedIncomingCallListOtherPlatform(ArrayList<String> callIdSet) {
        if (this != null) {
            try {
                Method setSortedIncomingCallList = InCallService.class
                        .getMethod("setSortedIncomingCallList", ArrayList.class);
                if (setSortedIncomingCallList != null) {
                    setSortedIncomingCallList.invoke(this, callIdSet);
                }
            } catch (Exception te) {
                te.printStackTrace();
            }

        }
    }

    public void explicitCallTransferWrapper(String callId, String number, int type){
        explicitCallTransferOtherPlatform(callId, number, type);
    }

    public void explicitCallTransferWrapper(int subId, String callId, String number, int type){
        explicitCallTransferOtherPlatform(subId, callId, number, type);
    }

    /**
     * Uses no reflection; only subId, number and type are passed to the TelephonyManagerEx
     * singleton.
     */
    void explicitCallTransferOtherPlatform(int subId, String callId, String number, int type){
      if(this!= null){
          TelephonyManagerEx.getInstance().explicitCallTransferQualcommPlatform(subId, number, type);
      }
    }

    void explicitCallTransferOtherPlatform(String callId) {
        if (this != null) {
            try {
                Method explicitCallTransfer = InCallService.class
                        .getMethod("explicitCallTransfer",
                                String.class);
                if (explicitCallTransfer != null) {
                    explicitCallTransfer.invoke(this, callId);
                }
            } catch (Exception te) {
                te.printStackTrace();
            }

        }
    }

    void explicitCallTransferOtherPlatform(String callId, String number, int type){
        if (this != null) {
            try {
                Method explicitCallTransfer = InCallService.class
                        .getMethod("explicitCallTransfer", String.class, String.class, int.class);
                if (explicitCallTransfer != null) {
                    explicitCallTransfer.invoke(this, callId, number, type);
                }
            } catch (Exception te) {
                te.printStackTrace();
            }
        }

    }

    /**
     * Requests disconnect on every non-null call whatever its state; a null or empty collection
     * returns at once.
     */
    public void hangupAll(Collection<Call> callSet){
        if(callSet == null || callSet.isEmpty()){
            return;
        }
        for (Call call:callSet){
            if(call != null){
                call.disconnect();
            }
        }
    }

    public void hangupAllHoldCalls(Collection<Call> callSet){
        if(callSet == null || callSet.isEmpty()){
            return;
        }
        for (Call call:callSet){
            // Only calls in STATE_HOLDING are disconnected; active, ringing and other calls are
            // left alone.
            if(call != null && call.getState() == Call.STATE_HOLDING){
                call.disconnect();
            }
        }
    }

    /**
     * Active and held calls are disconnected and ringing calls are answered with videoState, in
     * the collection's iteration order. For example, [ringing C, active A] answers C before A is
     * asked to disconnect. Every other state is ignored.
     */
    public void hangupActiveAndAnswerWaiting(Collection<Call> callSet, int videoState){
        if(callSet == null || callSet.isEmpty()){
            return;
        }
        for (Call call:callSet){
            if(call != null){
                switch (call.getState()){
                    case Call.STATE_ACTIVE:
                        call.disconnect();
                        break;
                    case Call.STATE_NEW:
                        break;
                    case Call.STATE_RINGING:
                        call.answer(videoState);
                        break;
                    case Call.STATE_CONNECTING:
                        break;
                    case Call.STATE_DIALING:
                        break;
                    case Call.STATE_HOLDING:
                        call.disconnect();
                        break;
                    case Call.STATE_DISCONNECTED:
                        break;
                    case Call.STATE_SELECT_PHONE_ACCOUNT:
                        break;
                    case Call.STATE_DISCONNECTING:
                        break;
                    case Call.STATE_PULLING_CALL:
                        break;
                }
            }
        }
    }

    public void inviteConferenceParticipantsWrapper(String parentConferenceCallId, ArrayList<String> numberSet){
        inviteConferenceParticipantsOtherPlatform(parentConferenceCallId, numberSet);
    }

    /**
     * Sends an ACTION_CALL activity intent carrying the participant numbers rather than calling an
     * InCallService method. A null list only logs an error. An empty list still starts the
     * activity with an empty string.
     */
    void inviteConferenceParticipantsOtherPlatform(String conferenceCallId, ArrayList<String> participants){
        if (this != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                if (participants != null) {
                    StringBuffer sb = new StringBuffer();

                    for (String number: participants) {
                        // Each number is followed by a semicolon, so ["100", "200"] becomes
                        // "100;200;" with a trailing separator.
                        sb.append(number).append(";");
                    }
                    intent.putExtra("add_participant", true);
                    intent.putExtra("current_participant_list", sb.toString());
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK,
                    // because there is no calling task to join.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Log.e("InCallServiceEx", "inviteConferenceParticipantsOtherPlatform, numbers null.");
                }
            } catch (Exception te) {
                te.printStackTrace();
            }

        }
    }
}
