/*
 * POSTs a content item to the select-source resource, choosing an auxiliary input by track type.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.domain.BoseTrack;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class SelectSourceMessage extends BosePostMessage {


    public SelectSourceMessage(BoseTrack.BoseTrackType trackType) {
        super(path(BoseRequest.SELECT_SOURCE));

        // Both attributes start from the AUX parameter value; only sourceAccount is changed by the
        // switch.
        String auxSource = BoseParameter.AUX.getValue();
        String auxSourceAccount = BoseParameter.AUX.getValue();
        // AUX, AUX1, AUX2 and AUX3 set the account to the matching literal; other types keep the
        // default, and null throws NullPointerException.
        switch (trackType) {
            case AUX:
                auxSourceAccount = "AUX";
                break;
            case AUX1:
                auxSourceAccount = "AUX1";
                break;
            case AUX2:
                auxSourceAccount = "AUX2";
                break;
            case AUX3:
                auxSourceAccount = "AUX3";
                break;
        }

        setPostBody("<ContentItem source=\""+auxSource+"\" sourceAccount=\""+auxSourceAccount+"\"></ContentItem>");
    }

}
