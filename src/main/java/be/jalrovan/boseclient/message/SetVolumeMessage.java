/*
 * POSTs a volume level to the volume resource and keeps that level readable through getVolume.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

public class SetVolumeMessage extends BosePostMessage implements be.jalrovan.audiointerface.message.SetVolumeMessage {

    private int level;

    public SetVolumeMessage(int level) {
        super(path(BoseRequest.VOLUME));
        setVolume(level);
    }

    /**
     * Updates the stored level and rebuilds the body, so 30 gives <volume>30</volume>; any int is
     * accepted.
     */
    public void setVolume(int level) {
        this.level = level;
        setPostBody("<volume>"+level+"</volume>");
    }

    @Override
    public int getVolume() {
        return this.level;
    }

}
