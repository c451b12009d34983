/*
 * Stand-in for Qualcomm's IMS extension service (org.codeaurora.ims.QtiImsExtManager), a vendor
 * host service that is not available off the phone. It keeps the call-transfer requests it
 * receives, per phone, so that a caller can see a request arrive.
 */
package org.codeaurora.ims;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QtiImsExtManager {

    /** One call-transfer request as the service received it. */
    public static class CallTransferRequest {
        public final int type;
        public final String number;

        CallTransferRequest(int type, String number) {
            this.type = type;
            this.number = number;
        }
    }

    private static final QtiImsExtManager INSTANCE = new QtiImsExtManager();

    private final Map<Integer, List<CallTransferRequest>> mRequests = new HashMap<>();

    public static QtiImsExtManager getInstance() {
        return INSTANCE;
    }

    /** Takes a call-transfer request for the given phone (slot). */
    public synchronized void sendCallTransferRequest(int phoneId, int type, String number) {
        // Only records the request, where the vendor service hands it on to the IMS stack of that
        // phone.
        mRequests.computeIfAbsent(phoneId, k -> new ArrayList<>())
                .add(new CallTransferRequest(type, number));
    }

    /** The call-transfer requests received for the given phone, oldest first. */
    public synchronized List<CallTransferRequest> getCallTransferRequests(int phoneId) {
        return new ArrayList<>(mRequests.getOrDefault(phoneId, new ArrayList<>()));
    }
}
