/*
 * Checks InCallServiceEx's call helpers against real android.telecom.Call objects whose adapter is
 * a proxy logging each Telecom request as "method:callId", so a test compares that ordered log
 * with what it expects. Other tests check the conference-invite intent, transfer requests reaching
 * QtiImsExtManager, and DetailsEx and DisconnectCauseEx values that vary with SDK level and with
 * the class FreshSdkClasses loads.
 */
package com.ralsalia.sdk.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;

import com.android.internal.telecom.IInCallAdapter;
import com.ralsalia.sdk.FreshSdkClasses;
import com.ralsalia.sdk.telecom.TctTelecomUtils.DetailsEx;
import com.ralsalia.sdk.telecom.TctTelecomUtils.DisconnectCauseEx;

import org.codeaurora.ims.QtiImsExtManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelecomTest {

    /** An app's in-call service, as an app subclasses InCallServiceEx. */
    public static class AppInCallService extends InCallServiceEx {
    }

    private InCallServiceEx mService;
    /** What the calls asked of Telecom, as "method:callId". */
    private final List<String> mTelecomRequests = new ArrayList<>();

    @Before
    public void setUp() {
        mService = Robolectric.setupService(AppInCallService.class);
    }

    private Call call(String id, int state) {
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(
                IInCallAdapter.class.getClassLoader(), new Class<?>[] {IInCallAdapter.class},
                (proxy, method, args) -> {
                    // args[0] is the call id for the adapter methods these tests expect, so
                    // disconnectCall("a") logs "disconnectCall:a"; null is the answer for those
                    // void methods.
                    mTelecomRequests.add(method.getName() + ":" + args[0]);
                    return null;
                });
        // The Call constructor is hidden, so it is reached by reflection with the parameter list
        // of the SDK the runner uses; a null Phone suffices for the adapter-only requests checked
        // here.
        return ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, id),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(adapter)),
                ClassParameter.from(int.class, state),
                ClassParameter.from(String.class, "com.ralsalia.dialer"),
                ClassParameter.from(int.class, Build.VERSION.SDK_INT));
    }

    @Test
    public void hangupAllDisconnectsEveryCallAndSkipsNull() {
        // The null entry must be skipped without throwing, and requests follow list order.
        mService.hangupAll(Arrays.asList(call("a", Call.STATE_ACTIVE), null,
                call("b", Call.STATE_HOLDING)));
        assertEquals(Arrays.asList("disconnectCall:a", "disconnectCall:b"), mTelecomRequests);
    }

    @Test
    public void hangupAllHoldCallsDisconnectsOnlyHeldCalls() {
        mService.hangupAllHoldCalls(Arrays.asList(call("a", Call.STATE_ACTIVE),
                call("b", Call.STATE_HOLDING)));
        assertEquals(Arrays.asList("disconnectCall:b"), mTelecomRequests);
    }

    @Test
    public void hangupActiveAndAnswerWaitingActsByState() {
        mService.hangupActiveAndAnswerWaiting(Arrays.asList(call("a", Call.STATE_ACTIVE),
                call("h", Call.STATE_HOLDING), call("r", Call.STATE_RINGING),
                call("d", Call.STATE_DIALING)), 0);
        assertEquals(Arrays.asList("disconnectCall:a", "disconnectCall:h", "answerCall:r"),
                mTelecomRequests);
    }

    @Test
    public void inviteConferenceParticipantsStartsCallIntent() {
        mService.inviteConferenceParticipantsWrapper("conf",
                new ArrayList<>(Arrays.asList("123", "456")));
        Intent started = shadowOf(mService).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", started.getAction());
        // Needed because the activity is started from a Service context, not from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(started.getBooleanExtra("add_participant", false));
        // Each participant is followed by ';', the last too: ["123", "456"] gives "123;456;".
        assertEquals("123;456;", started.getStringExtra("current_participant_list"));
    }

    @Test
    public void vendorInCallMethodsAreAbsentOnStockAndroid() {
        assertFalse(InCallServiceEx.isExplicitActionSupport());
        assertFalse(InCallServiceEx.isBlindOrAssuredEctActionSuppor());
        // No assertions follow: these wrappers pass as long as they return without throwing when
        // the vendor methods are absent.
        mService.explicitCallTransferWrapper("id");
        mService.explicitCallTransferWrapper("id", "12345", DetailsEx.QTI_IMS_BLIND_TRANSFER);
        mService.setSortedIncomingCallListWrapper(new ArrayList<>(Arrays.asList("a", "b")));
    }

    @Test
    public void explicitCallTransferBySubscriptionReachesImsExtensionOfItsPhone() {
        // Maps subscription 7 to phone 0, so the request must land in the list for phone 0;
        // QtiImsExtManager's singleton has no reset, so another test sending a transfer for phone
        // 0 into the same instance would break the size check.
        ShadowSubscriptionManager.putPhoneId(7, 0);
        mService.explicitCallTransferWrapper(7, "id", "12345", DetailsEx.QTI_IMS_BLIND_TRANSFER);
        List<QtiImsExtManager.CallTransferRequest> requests =
                QtiImsExtManager.getInstance().getCallTransferRequests(0);
        assertEquals(1, requests.size());
        assertEquals(DetailsEx.QTI_IMS_BLIND_TRANSFER, requests.get(0).type);
        assertEquals("12345", requests.get(0).number);
    }

    @Test
    public void transferTypeOutsideMtk() {
        assertEquals(DetailsEx.QTI_IMS_CONSULTATIVE_TRANSFER, DetailsEx.getTransferType(0));
        assertEquals(DetailsEx.QTI_IMS_BLIND_TRANSFER, DetailsEx.getTransferType(1));
        assertEquals(DetailsEx.QTI_IMS_ASSURED_TRANSFER, DetailsEx.getTransferType(2));
    }

    @Test
    public void transferTypeOnMtk() throws Exception {
        // The class FreshSdkClasses.load returns is used only through reflection, so
        // getTransferType is looked up by name; invoke boxes the int, and assertEquals compares it
        // with the expected constant as Integer objects.
        Method getTransferType = FreshSdkClasses.load(DetailsEx.class, "mt6765", "")
                .getMethod("getTransferType", int.class);
        assertEquals(DetailsEx.CAPABILITY_CONSULTATIVE_ECT, getTransferType.invoke(null, 0));
        assertEquals(DetailsEx.CAPABILITY_BLIND_ASSURED_ECT, getTransferType.invoke(null, 2));
    }

    @Test
    public void volteAndDisconnectCausesFromOOn() {
        assertEquals(DetailsEx.PROPERTY_VOLTE, DetailsEx.getPropertyVolte());
        assertEquals(DisconnectCauseEx.WFC_CALL_ERROR_O, DisconnectCauseEx.getWfcCallError());
        assertEquals(DisconnectCauseEx.SIP_INVITE_ERROR_O, DisconnectCauseEx.getSipInviteError());
    }

    @Test
    public void volteAndDisconnectCausesOnN() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static and shared with later tests, so it is forced to N_MR1 only inside try
        // and restored in finally even when an assertion fails; the getters must read it at call
        // time for this to pass.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            assertEquals(DetailsEx.PROPERTY_VOLTE_N, DetailsEx.getPropertyVolte());
            assertEquals(DisconnectCauseEx.WFC_CALL_ERROR_N, DisconnectCauseEx.getWfcCallError());
            assertEquals(DisconnectCauseEx.SIP_INVITE_ERROR_N,
                    DisconnectCauseEx.getSipInviteError());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
